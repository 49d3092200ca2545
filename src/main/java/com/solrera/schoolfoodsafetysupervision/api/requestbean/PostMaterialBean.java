/*
 * Request body for a new food material record. It covers product, category, packaging, bar code,
 * supplier, purchase and production data, expiration, the checker, a sensory-quality flag, file
 * URLs and a list of inspection forms. Only the inspection forms can be read back, so a caller can
 * edit them after setting them. clone gives a copy whose lists and forms can be changed without
 * touching the original, which matters when the same record is edited and resent.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import java.util.ArrayList;
import java.util.List;

public class PostMaterialBean extends BaseRequestBean implements Cloneable {
    private String productId;
    private String productName;
    private String categoryCode;
    private String categoryName;
    private String packageType;
    private String barCode;
    private String supplierId;
    private String supplierName;
    private String purchaseDate;
    private String purchaseUnit;
    private String productionDate;
    private String expirationUnit;
    private String checkPersonId;
    private String checkPersonName;
    /**
     * A double, so fractional quantities are allowed. It reads 0.0 until set.
     */
    private double purchaseQuantity;
    /**
     * A long count, paired with the String expirationUnit. It reads 0 until set.
     */
    private long expirationTime;
    /**
     * Reads false until set.
     */
    private boolean sensoryQuality;
    private List<String> foodMaterialFileFormListUrl;
    /**
     * The getter returns this same list, not a copy, so changes through it change this bean.
     */
    private List<FoodMaterialInspectionFormList> foodMaterialInspectionAppForms;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setExpirationUnit(String expirationUnit) {
        this.expirationUnit = expirationUnit;
    }

    public void setCheckPersonId(String checkPersonId) {
        this.checkPersonId = checkPersonId;
    }

    public void setCheckPersonName(String checkPersonName) {
        this.checkPersonName = checkPersonName;
    }

    public void setPurchaseQuantity(double purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setSensoryQuality(boolean sensoryQuality) {
        this.sensoryQuality = sensoryQuality;
    }

    public void setFoodMaterialFileFormListUrl(List<String> foodMaterialFileFormListUrl) {
        this.foodMaterialFileFormListUrl = foodMaterialFileFormListUrl;
    }

    public List<FoodMaterialInspectionFormList> getFoodMaterialInspectionAppForms() {
        return foodMaterialInspectionAppForms;
    }

    public void setFoodMaterialInspectionAppForms(List<FoodMaterialInspectionFormList> foodMaterialInspectionAppForms) {
        this.foodMaterialInspectionAppForms = foodMaterialInspectionAppForms;
    }

    /**
     * Deep copy: the lists and the inspection forms are copied too.
     */
    @Override
    public PostMaterialBean clone() {
        try {
            // super.clone copies every field, inherited ones included, by reference. The Strings
            // and primitives need nothing more, but the two lists would still be shared without
            // the steps below.
            PostMaterialBean copy = (PostMaterialBean) super.clone();
            if (foodMaterialFileFormListUrl != null) {
                // A new list over the same immutable Strings, so adding to or removing from the
                // copy's list leaves the original unchanged. A null list stays null in the copy.
                copy.foodMaterialFileFormListUrl = new ArrayList<>(foodMaterialFileFormListUrl);
            }
            if (foodMaterialInspectionAppForms != null) {
                // For example, an original holding forms [A, B] gets a copy holding new forms [A',
                // B']. Setting A' result to "x" leaves A unchanged, and removing A' leaves the
                // original with two forms.
                copy.foodMaterialInspectionAppForms = new ArrayList<>();
                for (FoodMaterialInspectionFormList form : foodMaterialInspectionAppForms) {
                    // A null element in the list makes this call throw a NullPointerException.
                    copy.foodMaterialInspectionAppForms.add(form.clone());
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Since this class declares Cloneable, the checked exception is turned into an error
            // instead of being returned as a value.
            throw new AssertionError(e);
        }
    }

    /**
     * newDetect marks a result measured in this form; it is not sent.
     */
    public static class FoodMaterialInspectionFormList implements Cloneable {
        private String inspectionItem;
        private String inspectionLimit;
        private String inspectionResult;
        private String inspectionStandard;
        private String measureUnit;
        private String measureValue;
        /**
         * transient only affects serialization. clone still copies this flag, and it reads false
         * until set.
         */
        private transient boolean newDetect;

        public String getInspectionItem() {
            return inspectionItem;
        }

        public void setInspectionItem(String inspectionItem) {
            this.inspectionItem = inspectionItem;
        }

        public String getInspectionLimit() {
            return inspectionLimit;
        }

        public void setInspectionLimit(String inspectionLimit) {
            this.inspectionLimit = inspectionLimit;
        }

        public String getInspectionResult() {
            return inspectionResult;
        }

        public void setInspectionResult(String inspectionResult) {
            this.inspectionResult = inspectionResult;
        }

        public String getInspectionStandard() {
            return inspectionStandard;
        }

        public void setInspectionStandard(String inspectionStandard) {
            this.inspectionStandard = inspectionStandard;
        }

        public String getMeasureUnit() {
            return measureUnit;
        }

        public void setMeasureUnit(String measureUnit) {
            this.measureUnit = measureUnit;
        }

        public String getMeasureValue() {
            return measureValue;
        }

        public void setMeasureValue(String measureValue) {
            this.measureValue = measureValue;
        }

        public boolean isNewDetect() {
            return newDetect;
        }

        public void setNewDetect(boolean newDetect) {
            this.newDetect = newDetect;
        }

        @Override
        public FoodMaterialInspectionFormList clone() {
            try {
                // The shallow copy is already a full copy, since every field is a String or a
                // boolean.
                return (FoodMaterialInspectionFormList) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
