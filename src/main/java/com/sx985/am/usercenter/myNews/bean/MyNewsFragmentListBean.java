package com.sx985.am.usercenter.myNews.bean;

import java.util.List;

/**
 * One page of school messages (getMySchoolMessageList). createTime is the epoch time in
 * milliseconds as text.
 */
public class MyNewsFragmentListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String academyName;
        private String title;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getAcademyName() {
            return academyName;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
