/*
 * A child's profile with nested area, school and grade objects, exposed through getters only. No
 * field has a setter or an assigning constructor, so values can only arrive through reflection,
 * such as a JSON parser. Any field missing from the source stays at 0 or null.
 */
package com.sx985.am.usercenter.bindmobile.model;

public class ChildInfo {

    private int id;
    private AreaBean area;
    private SchoolBean school;
    private GradeBean grade;
    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int childSex;
    private String childName;
    private String childMobile;
    private String childClass;

    public AreaBean getArea() {
        return area;
    }

    public String getChildMobile() {
        return childMobile;
    }

    public String getChildName() {
        return childName;
    }

    public int getChildSex() {
        return childSex;
    }

    public GradeBean getGrade() {
        // May return null when the data carried no grade object; callers should check before
        // reading its id or name.
        return grade;
    }

    public int getId() {
        return id;
    }


    public SchoolBean getSchool() {
        return school;
    }

    public String getChildClass() {
        return childClass;
    }

    /**
     * Nested school reference: id and name only.
     */
    public static class SchoolBean {

        private int schoolId;
        private String schoolName;

        public int getSchoolId() {
            return schoolId;
        }


        public String getSchoolName() {
            return schoolName;
        }

    }

    public static class GradeBean {

        private int gradeId;
        private String gradeName;

        public int getGradeId() {
            return gradeId;
        }


        public String getGradeName() {
            return gradeName;
        }

    }

    /**
     * Location holding province, city and area ids plus only the area's name.
     */
    public static class AreaBean {

        private int cityId;
        private int provinceId;
        private int areaId;
        private String areaName;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getCityId() {
            return cityId;
        }


        public int getProvinceId() {
            return provinceId;
        }


    }
}
