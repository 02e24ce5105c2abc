/*
 * Returns a new random version-4 UUID as 36-character hyphenated text.
 */
package com.sx985.am.utils;

import java.util.UUID;

/**
 * 自动生成随机数
 */
public class UUIDUtils {

    public static String getMyUUID() {
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();
        return uniqueId;
    }
}
