package com.zenvevio.lib.common.baseUtils;

/**
 * Normalises image and link addresses coming from the server before they are loaded or shared.
 */
public class ImagePrexUtil {

    /**
     * Returns "" for a null or blank address. An address without a scheme ("//host/path") gets
     * "https:" in front; any other address is returned trimmed.
     */
    public static String ImageUrl(String url) {
        if (url == null) {
            return "";
        }
        String value = url.trim();
        if (value.length() == 0) {
            return "";
        }
        if (value.startsWith("//")) {
            return "https:" + value;
        }
        return value;
    }
}
