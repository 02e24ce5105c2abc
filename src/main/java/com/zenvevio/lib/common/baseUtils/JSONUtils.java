package com.zenvevio.lib.common.baseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient reads from JSON text.
 */
public class JSONUtils {

    /**
     * The string value of key in the JSON object text, or defaultValue when the text is empty or
     * not a JSON object, or the key is missing or null.
     */
    public static String getString(String jsonData, String key, String defaultValue) {
        if (StringUtils.isEmpty(jsonData)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (!jsonObject.has(key) || jsonObject.isNull(key)) {
                return defaultValue;
            }
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
