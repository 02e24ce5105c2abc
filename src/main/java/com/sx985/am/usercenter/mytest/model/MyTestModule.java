/*
 * Gson target for the test list response. Its list field holds entries, each with a title and a
 * fallBack value that the list screen opens as a web URL.
 */
package com.sx985.am.usercenter.mytest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyTestModule {

    @SerializedName("list")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }

    public static class Datum {
        @SerializedName("fallBack")
        private String mFallBack;
        @SerializedName("title")
        private String mTitle;

        public String getFallBack() {
            return mFallBack;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
