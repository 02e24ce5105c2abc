/*
 * Carries the permissions of one request plus the rationale, denied and settings texts. Each
 * setter stores its value and returns the same item so calls chain, e.g. new
 * PermissionItem(Manifest.permission.CAMERA).deniedButton("关闭").needGotoSetting(false).
 */
package com.sx985.aspectaop.checkpermission;

/**
 * One permission request and the texts its dialogs show. The texts have defaults, so a request
 * built only from permissions still explains itself.
 */
public class PermissionItem {

    /**
     * Package-private, like the texts below, so code in this package reads the fields directly;
     * there are no getters. Kept as passed: a call with no arguments stores a zero-length array.
     */
    String[] permissions;
    String rationalMessage = "为了正常使用该功能，需要您授予以下权限：";
    String rationalButton = "确定";
    String deniedMessage = "您拒绝了以下权限，该功能暂时无法使用：";
    String deniedButton = "取消";
    /**
     * When false, no go-to-settings text is needed, and settingText keeps its default.
     */
    boolean needGotoSetting = true;
    String settingText = "去设置";

    public PermissionItem(String... permissions) {
        this.permissions = permissions;
    }

    public PermissionItem rationalMessage(String rationalMessage) {
        this.rationalMessage = rationalMessage;
        return this;
    }

    public PermissionItem rationalButton(String rationalButton) {
        this.rationalButton = rationalButton;
        return this;
    }

    public PermissionItem deniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionItem deniedButton(String deniedButton) {
        this.deniedButton = deniedButton;
        return this;
    }

    public PermissionItem needGotoSetting(boolean needGotoSetting) {
        this.needGotoSetting = needGotoSetting;
        return this;
    }

    public PermissionItem settingText(String settingText) {
        this.settingText = settingText;
        return this;
    }
}
