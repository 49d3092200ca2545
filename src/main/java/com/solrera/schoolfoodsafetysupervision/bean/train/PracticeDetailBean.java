/*
 * Holds one practice question as parsed from a reply, with read-only getters for the question
 * text, answer and explanation, and setters only for what the screen changes: the user's answer,
 * the collected state and three display flags.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

/**
 * A practice question; collectState 1 is collected. myAnswer and the flags are screen state.
 */
public class PracticeDetailBean {
    private String id;
    private int type;
    private String problem;
    private String explanation;
    private String answer;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    /**
     * Starts as the empty string rather than null, so a question the user has not answered yet
     * reads as an empty answer.
     */
    private String myAnswer = "";
    private int collectState;
    /**
     * The three flags are transient, so Java serialization and Gson's default mapping skip them;
     * they stay false after parsing until the screen sets them.
     */
    private transient boolean choosed;
    private transient boolean showExplain;
    private transient boolean showCurrent;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getProblem() {
        return problem;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getAnswer() {
        return answer;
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

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getCollectState() {
        return collectState;
    }

    /**
     * The only field from the reply that has a setter, so the collected state can change on an
     * already-parsed question.
     */
    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public boolean isShowExplain() {
        return showExplain;
    }

    public void setShowExplain(boolean showExplain) {
        this.showExplain = showExplain;
    }

    public boolean isShowCurrent() {
        return showCurrent;
    }

    public void setShowCurrent(boolean showCurrent) {
        this.showCurrent = showCurrent;
    }
}
