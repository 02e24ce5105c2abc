/*
 * Groups majors under a college name, and both the college and each major carry a mutable
 * bSelected flag. Setting a college's flag does not touch its majors, so callers must keep the two
 * levels in step themselves.
 */
package com.sx985.am.homeUniversity.bean;

import java.util.List;

public class UniProfessionBean {


    private String collegeName;
    private boolean bSelected;

    public boolean isbSelected() {
        return bSelected;
    }

    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    private List<AcademyMajorInfoVosBean> academyMajorInfoVos;

    public String getCollegeName() {
        return collegeName;
    }

    public List<AcademyMajorInfoVosBean> getAcademyMajorInfoVos() {
        return academyMajorInfoVos;
    }

    public static class AcademyMajorInfoVosBean {

        private String majorName;
        private boolean bSelected;

        public boolean isbSelected() {
            return bSelected;
        }

        public void setbSelected(boolean bSelected) {
            this.bSelected = bSelected;
        }

        public String getMajorName() {
            return majorName;
        }
    }
}
