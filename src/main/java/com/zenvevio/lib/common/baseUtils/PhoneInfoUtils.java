package com.zenvevio.lib.common.baseUtils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Facts about the device.
 */
public class PhoneInfoUtils {

    /**
     * The device maker (Build.MANUFACTURER), e.g. "Xiaomi".
     */
    public static String getManufactureName() {
        return Build.MANUFACTURER;
    }

    /**
     * The device model (Build.MODEL).
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * True on MIUI 8 or later, read from the system property ro.miui.ui.version.name ("V8",
     * "V10"...). False on other systems.
     */
    public static boolean isLargerMiUiVersion8() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (StringUtils.isEmpty(version)) {
            return false;
        }
        String digits = version.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(digits) >= 8;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? null : value.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
