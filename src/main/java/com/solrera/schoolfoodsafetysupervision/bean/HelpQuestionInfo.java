/*
 * Question and reply pair. The empty constructor leaves both fields null so they can be filled in
 * later.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

public class HelpQuestionInfo {
    public String question;
    public String reply;

    public HelpQuestionInfo() {
    }

    public HelpQuestionInfo(String question, String reply) {
        this.question = question;
        this.reply = reply;
    }
}
