/*
 * Holds one grade entry with its name and a flag, plus a nested entry type for a subject with its
 * name and its own flag.
 */
package com.sx985.am.parentscourse.bean;

/**
 * 年级和科目分类的bean
 */

public class GradeAndSubjectBean {
    /**
     * isFlag : false
     * gradeName : 幼儿园
     */

    private boolean isFlag;
    private String gradeName;

    public boolean isFlag() {
        return isFlag;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Static nested, so its instances exist independently of any grade instance.
     */
    public static class SubjectsBean {
        /**
         * isFlag : false
         * subjectName : 语文
         */

        private boolean isFlag;
        private String subjectName;

        public boolean isFlag() {
            return isFlag;
        }

        public String getSubjectName() {
            return subjectName;
        }


    }
}
