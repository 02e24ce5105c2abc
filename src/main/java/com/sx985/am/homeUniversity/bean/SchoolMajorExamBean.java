/*
 * Read-only per-major score record holding minimum, maximum and average scores, a minimum ranking
 * and a count. All are ints, so the average is a whole number and a missing value reads as 0.
 */
package com.sx985.am.homeUniversity.bean;

public class SchoolMajorExamBean {


    private String majorName;
    private int minScore;
    private int minRanking;
    private int number;
    private int maxScore;
    private int avgScore;

    public int getAvgScore() {
        return avgScore;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMinRanking() {
        return minRanking;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getNumber() {
        return number;
    }
}
