/*
 * Holds the options for a filter popup: a filter group with feature, type and prop lists, plus
 * province and sort lists. Each option carries a boolean flag, and entries in the filter lists
 * also carry an isAll boolean. Only SortBean has a setter, so a sort entry's flag is the one state
 * callers can change in place; every other flag is read as delivered.
 */
package com.sx985.am.homeUniversity.bean;

import java.util.List;

public class UniPopBean {


    private FilterBean filter;
    private List<ProvinceBean> province;
    private List<SortBean> sort;

    public FilterBean getFilter() {
        return filter;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public List<SortBean> getSort() {
        return sort;
    }



    /**
     * Each list may be null. The getters return the stored list itself, so any change a caller
     * makes to it is shared with this bean.
     */
    public static class FilterBean {
        private List<FeatureBean> feature;
        private List<TypeBean> type;
        private List<PropBean> prop;

        public List<FeatureBean> getFeature() {
            return feature;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public List<PropBean> getProp() {
            return prop;
        }

        public static class FeatureBean {

            private int id;
            private String desc;
            private boolean flag;
            private boolean isAll;

            public boolean isAll() {
                return isAll;
            }

            public int getId() {
                return id;
            }

            public String getDesc() {
                return desc;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        public static class TypeBean {

            private String name;
            private boolean isAll;
            private boolean flag;

            public boolean isAll() {
                return isAll;
            }

            public boolean isFlag() {
                return flag;
            }

            public String getName() {
                return name;
            }
        }

        public static class PropBean {

            private String name;
            private boolean isAll;
            private boolean flag;

            public boolean isAll() {
                return isAll;
            }

            public boolean isFlag() {
                return flag;
            }

            public String getName() {
                return name;
            }
        }
    }



    /**
     * Sort entries carry a name and a message. setFlag lets a caller mark entries, but no member
     * keeps only one flag set at a time, so clearing the others is up to the caller.
     */
    public static class SortBean {

        private String name;
        private String msg;
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }
    }
}
