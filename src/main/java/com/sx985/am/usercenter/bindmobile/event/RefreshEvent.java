/*
 * A plain value object for refresh notifications, with no setters. Each constructor fills a
 * different subset of fields and leaves the rest at their defaults.
 */
package com.sx985.am.usercenter.bindmobile.event;

/**
 * 刷新数据实体bean类
 */
public class RefreshEvent {
    private int refresh;
    private int id;
    private RefreshAction actionType;
    private boolean isSelf;
    private String actionValue;


    /**
     * `id` stays 0 and `actionType` and `actionValue` stay null.
     */
    public RefreshEvent(int refresh) {
        this.refresh = refresh;
    }

    public RefreshEvent(int refresh, int id) {
        this.refresh = refresh;
        this.id = id;
    }

    /**
     * `refresh` stays 0 with this constructor, so readers should use `getActionType` to tell this
     * kind apart.
     */
    public RefreshEvent(int id, RefreshAction type, String actionValue) {
        this.id = id;
        this.actionType = type;
        this.actionValue = actionValue;
    }

    public int getId() {
        return id;
    }

    public int getRefresh() {
        return refresh;
    }

    public RefreshAction getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    /**
     * No constructor assigns `isSelf`, so it keeps the boolean default of false.
     */
    public boolean isSelf() {
        return isSelf;
    }

}
