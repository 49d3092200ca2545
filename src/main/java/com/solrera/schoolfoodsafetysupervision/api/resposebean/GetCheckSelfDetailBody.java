/*
 * Response body of one self-check record: who checked which unit and when, the outcome,
 * suggestions and signatures, the unit's contact data, summary counts and the checked items
 * grouped under headings. The outer class is read-only. Only the item and detail types offer
 * setters, so a screen can replace an item's detail list or fill in a detail's correction text and
 * files. The outer class and each nested type implement Serializable, so the whole tree can be
 * written with Java serialization; a new nested type added as a field must also implement it, or
 * writing the object throws NotSerializableException.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.List;

public class GetCheckSelfDetailBody implements Serializable {
    private String name;
    private String type;
    private String unitName;
    private String checkPersonName;
    /**
     * The check date is kept as a string, and this class does not parse it.
     */
    private String checkDate;
    private String result;
    private String solution;
    private String explanation;
    private String correctionMeasures;
    private String checkPersonSignature;
    private String foodSafetyAdminSuggestion;
    private String foodSafetyAdminSignature;
    private String legalRepresentativeSuggestion;
    private String legalRepresentativeSignature;
    private UnitBean unit;
    private DetailCountBean detailCount;
    /**
     * The unit, detailCount and itemList fields have no initializers, so each stays null until
     * filled. The getters hand out the same references, so changes made through a returned list
     * alter the bean.
     */
    private List<ItemListBean> itemList;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCheckPersonName() {
        return checkPersonName;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getResult() {
        return result;
    }

    public String getSolution() {
        return solution;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getCorrectionMeasures() {
        return correctionMeasures;
    }

    public String getCheckPersonSignature() {
        return checkPersonSignature;
    }

    public String getFoodSafetyAdminSuggestion() {
        return foodSafetyAdminSuggestion;
    }

    public String getFoodSafetyAdminSignature() {
        return foodSafetyAdminSignature;
    }

    public String getLegalRepresentativeSuggestion() {
        return legalRepresentativeSuggestion;
    }

    public String getLegalRepresentativeSignature() {
        return legalRepresentativeSignature;
    }

    public UnitBean getUnit() {
        return unit;
    }

    public DetailCountBean getDetailCount() {
        return detailCount;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Contact data of the checked unit, with getters only.
     */
    public static class UnitBean implements Serializable {
        private String address;
        private String contact;
        private String contactInfo;

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }

        public String getContactInfo() {
            return contactInfo;
        }
    }

    /**
     * Item counts of a record; the lists hold the numbers of the items with a problem.
     */
    public static class DetailCountBean implements Serializable {
        /**
         * Four plain counts with no link enforced between them; for example, nothing here checks
         * that importance plus normal equals total.
         */
        private int total;
        private int importance;
        private int normal;
        private int problem;
        /**
         * The numbers are Integer objects, so an entry can be null, and unboxing such an entry
         * into an int throws NullPointerException.
         */
        private List<Integer> importanceProblemNoList;
        private List<Integer> normalProblemNoList;

        public int getTotal() {
            return total;
        }

        public int getImportance() {
            return importance;
        }

        public int getNormal() {
            return normal;
        }

        public int getProblem() {
            return problem;
        }

        public List<Integer> getImportanceProblemNoList() {
            return importanceProblemNoList;
        }

        public List<Integer> getNormalProblemNoList() {
            return normalProblemNoList;
        }
    }

    public static class ItemListBean implements Serializable {
        private String content;
        private List<DetailListBean> detailList;

        public String getContent() {
            return content;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * Stores the given list itself and drops the old reference without copying either one.
         */
        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * result "a" is fine, "b" is a problem to correct.
         */
        public static class DetailListBean implements Serializable {
            private String id;
            private String detail;
            private String a;
            private String b;
            private String c;
            private String result;
            private String problem;
            private String contact;
            private String correctionLimit;
            /**
             * A primitive int, so a missing value reads as 0.
             */
            private int importance;
            /**
             * The problem file list has no setter, while correctionMeasures and correctionFileList
             * do; only the correction side can be filled in after the record is built.
             */
            private List<String> problemFileList;
            private String correctionMeasures;
            private List<String> correctionFileList;

            public String getId() {
                return id;
            }

            public String getDetail() {
                return detail;
            }

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }

            public String getC() {
                return c;
            }

            public String getResult() {
                return result;
            }

            public String getProblem() {
                return problem;
            }

            public String getContact() {
                return contact;
            }

            public String getCorrectionLimit() {
                return correctionLimit;
            }

            public int getImportance() {
                return importance;
            }

            public List<String> getProblemFileList() {
                return problemFileList;
            }

            public String getCorrectionMeasures() {
                return correctionMeasures;
            }

            public void setCorrectionMeasures(String correctionMeasures) {
                this.correctionMeasures = correctionMeasures;
            }

            public List<String> getCorrectionFileList() {
                return correctionFileList;
            }

            public void setCorrectionFileList(List<String> correctionFileList) {
                this.correctionFileList = correctionFileList;
            }
        }
    }
}
