/*
 * Models a three-level tree of labelled entries: each top node has an id, a lable and a list of
 * ListBeanX, each of which holds its own list of ListBean leaves. The getters return the stored
 * lists themselves, so changes made by a caller also change the bean.
 */
package com.sx985.am.login.bean;

import java.util.ArrayList;

public class ProvinceCityBean {
    private int id;
    private String lable;
    private ArrayList<ListBeanX> list;

    public int getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public ArrayList<ListBeanX> getList() {
        return list;
    }

    /**
     * Middle level, shaped like the top level, with ListBean children.
     */
    public static class ListBeanX {
        private int id;
        private String lable;
        private ArrayList<ListBean> list;

        public int getId() {
            return id;
        }

        public String getLable() {
            return lable;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * Leaf level: only an id and a lable, with no further list.
         */
        public static class ListBean {
            private int id;
            private String lable;

            public int getId() {
                return id;
            }

            public String getLable() {
                return lable;
            }
        }
    }
}
