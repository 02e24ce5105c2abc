/*
 * Read-only row of admission figures for one level: a minimum score, a minimum ranking and two
 * counts, all ints that read 0 when never set.
 */
package com.sx985.am.homeUniversity.bean;

public class SchoolExamineesBean {


    private String level;
    private int minScore;
    private int minRanking;
    private int numPlan;
    private int numArchive;

    public String getLevel() {
        return level;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getMinRanking() {
        return minRanking;
    }

    public int getNumPlan() {
        return numPlan;
    }

    public int getNumArchive() {
        return numArchive;
    }
}
