/*
 * Request body for submitting exam answers: examId names the exam, useTime is the time taken, and
 * answerTopicList holds one AnswerBean per answer. The list starts empty rather than null, so
 * callers can add to it directly; setAnswerTopicList replaces the whole list, and passing null
 * there removes that guarantee.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 提交答案的封装
 */
public class PostExamBody {
    public List<AnswerBean> answerTopicList = new ArrayList<>();
    public String examId;

    /**
     * 使用的时间
     */
    public int useTime;

    public List<AnswerBean> getAnswerTopicList() {
        return answerTopicList;
    }

    public void setAnswerTopicList(List<AnswerBean> answerTopicList) {
        this.answerTopicList = answerTopicList;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    /**
     * Pairs an answer string with a serialNum; both are public fields that also have getters and
     * setters.
     */
    public static class AnswerBean {
        public String answer;
        public int serialNum;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(int serialNum) {
            this.serialNum = serialNum;
        }
    }

}
