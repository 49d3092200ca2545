/*
 * Response body of a check template: a check date, a remark and items grouped under headings, each
 * holding the questions to answer. The outer and item levels are read-only. Each question has
 * setters for answer, findQuestion, respContent, correctionLimit and picUrls, so the filled-in
 * state lives in the same objects. Every level down to the questions implements Serializable,
 * which lets a filled template be stored whole with Java serialization.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Check template to fill in; also kept as a local draft.
 */
public class GetCheckTableBody implements Serializable {
    private String checkDate;
    private String remark;
    private List<ItemListBean> itemList;

    public String getCheckDate() {
        return checkDate;
    }

    public String getRemark() {
        return remark;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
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
         * One question; answer is "A".."D", "B" meaning a problem was found; importance 1 marks a key item.
         */
        public static class DetailListBean implements Serializable {
            private String id;
            private String detail;
            private String a;
            private String b;
            private String c;
            private String d;
            /**
             * A primitive int, so a missing value reads as 0, which does not mark a key item.
             */
            private int importance;
            private String answer;
            private String findQuestion;
            private String respContent;
            private String correctionLimit;
            /**
             * Starts as an empty ArrayList, so a newly constructed question returns a usable list
             * from getPicUrls. setPicUrls can still replace it with any list, null included.
             */
            private List<String> picUrls = new ArrayList<>();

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

            public String getD() {
                return d;
            }

            public int getImportance() {
                return importance;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getFindQuestion() {
                return findQuestion;
            }

            public void setFindQuestion(String findQuestion) {
                this.findQuestion = findQuestion;
            }

            public String getRespContent() {
                return respContent;
            }

            public void setRespContent(String respContent) {
                this.respContent = respContent;
            }

            public String getCorrectionLimit() {
                return correctionLimit;
            }

            public void setCorrectionLimit(String correctionLimit) {
                this.correctionLimit = correctionLimit;
            }

            public List<String> getPicUrls() {
                return picUrls;
            }

            /**
             * Keeps the caller's list itself rather than a copy.
             */
            public void setPicUrls(List<String> picUrls) {
                this.picUrls = picUrls;
            }

            /**
             * Calling equalsIgnoreCase on the constant makes this null-safe and case-blind: an
             * answer of "b" or "B" gives true, while null or "A" gives false.
             */
            public boolean isSelectedB() {
                return "B".equalsIgnoreCase(answer);
            }
        }
    }
}
