/*
 * Service menu entry whose snake_case fields match JSON keys by name. HomePageServiceAdapter reads
 * icon_url and name from it, and toString prints every field.
 */
package com.sx985.am.homepage.model;

public class ServiceMenuBean {
    /**
     * id and version have no getters and appear only in toString.
     */
    private int id;
    private String name;
    private String url;
    private String module_type;

    private String event_id;


    private String icon_url;
    private String version;
    /**
     * Plain ints, so they read as 0 when their keys are missing.
     */
    private int is_vip;
    private int is_info;

    public int getIs_vip() {
        return is_vip;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getName() {
        return name;
    }


    public String getUrl() {
        return url;
    }


    public String getModule_type() {
        return module_type;
    }


    public String getIcon_url() {
        return icon_url;
    }

    public int getIs_info() {
        return is_info;
    }

    @Override
    public String toString() {
        return "ServiceMenuBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", module_type='" + module_type + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", event_id='" + event_id + '\'' +
                ", version='" + version + '\'' +
                ", is_vip=" + is_vip +
                ", is_info=" + is_info +
                '}';
    }
}
