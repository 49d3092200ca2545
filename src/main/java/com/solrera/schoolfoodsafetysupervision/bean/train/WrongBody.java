/*
 * Body naming a question by topicId and the wrong answer given to it; both fields are private and
 * reached only through the getters and setters.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

public class WrongBody {
    private String topicId;
    private String wrongAnswer;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public void setWrongAnswer(String wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }
}
