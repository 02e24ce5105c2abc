/*
 * Gives one null-safe check in which a null collection and an empty one both count as empty.
 */
package com.zenvevio.lib.common.baseUtils;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
