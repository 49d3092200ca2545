/*
 * Exam or practice paper: ExamBean holds the settings (type, time limit, pass score and standards,
 * question rule) and topicList holds the questions. Each TopicListBean carries the fixed question
 * data plus two public fields written while answering, myAnswer and wrongAnswer. All three classes
 * are Serializable, so a paper and its answers can be put in a Bundle.
 */
package com.solrera.schoolfoodsafetysupervision.bean.train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A daily practice or an online exam with its questions.
 */
public class DailyExam implements Serializable {
    private ExamBean exam;
    /**
     * Starts empty, so a paper without questions gives an empty, non-null list unless a reply sets
     * it to null.
     */
    private List<TopicListBean> topicList = new ArrayList<>();

    public ExamBean getExam() {
        return exam;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    /**
     * type 0 is an online exam, else the daily practice; time in minutes.
     */
    public static class ExamBean implements Serializable {
        private String id;
        private int type;
        /**
         * Minutes, so 30 means 30 × 60 × 1000 = 1,800,000 ms.
         */
        private int time;
        /**
         * An int, so a pass score left unset reads as 0.
         */
        private int passScore;
        private String checkStandard;
        private String passStandard;
        private String questionRule;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getTime() {
            return time;
        }

        public int getPassScore() {
            return passScore;
        }

        public String getCheckStandard() {
            return checkStandard;
        }

        public String getPassStandard() {
            return passStandard;
        }

        public String getQuestionRule() {
            return questionRule;
        }
    }

    /**
     * A question: type 0 judge, 1 single, else multiple choice; answers are option letters; status 0 means answered right.
     */
    public static class TopicListBean implements Serializable {
        private int seq;
        private int type;
        private int status;
        private String problem;
        private String explanation;
        /**
         * Compared with myAnswer as letter strings, "AC" and "CA" differ unless both are put in
         * the same order first.
         */
        private String answer;
        /**
         * Option texts A to F; an option missing from the data stays null.
         */
        private String a;
        private String b;
        private String c;
        private String d;
        private String e;
        private String f;
        /**
         * Starts as an empty string, not null, so string checks need no null test before an answer
         * is written.
         */
        public String myAnswer = "";
        /**
         * Has no initial value, so it is null until set.
         */
        public String wrongAnswer;

        public int getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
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
    }
}
