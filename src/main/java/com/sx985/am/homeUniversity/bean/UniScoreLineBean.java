/*
 * Bundles five named lists of UniScoreBean entries into one object that implements Serializable.
 */
package com.sx985.am.homeUniversity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape, and changing
 * the fields changes that value.
 */
public class UniScoreLineBean implements Serializable{


    private List<UniScoreBean> uniProType;
    private List<UniScoreBean> uniProLevel;
    private List<UniScoreBean> uniSchoolType;

    private List<UniScoreBean> uniSchoolYear;
    private List<UniScoreBean> uniProYear;

    public List<UniScoreBean> getUniSchoolYear() {
        return uniSchoolYear;
    }

    public List<UniScoreBean> getUniSchoolType() {
        return uniSchoolType;
    }

    public List<UniScoreBean> getUniProType() {
        return uniProType;
    }

    public List<UniScoreBean> getUniProYear() {
        return uniProYear;
    }

    public List<UniScoreBean> getUniProLevel() {
        return uniProLevel;
    }
}
