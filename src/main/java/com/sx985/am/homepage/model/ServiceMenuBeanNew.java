package com.sx985.am.homepage.model;

/**
 * One entry of the new home page's service menu (appIndexMenuList.appIndexMenu). Field names are
 * the JSON keys. moduleType is "mall", "web" or "app"; isVip / isInfo are 1 when the entry needs
 * VIP / complete user info.
 */
public class ServiceMenuBeanNew {
    private int id;
    private String name;
    private String url;
    private String moduleType;
    private String eventId;
    private String iconUrl;
    private int isVip;
    private int isInfo;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsInfo() {
        return isInfo;
    }
}
