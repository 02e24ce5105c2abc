package com.sx985.am.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List conversions.
 */
public class ListConvertUtils {

    private ListConvertUtils() {
    }

    /**
     * A new ArrayList with the list's elements (for passing as Serializable); null gives an empty
     * list.
     */
    public static <T> ArrayList<T> convertListToArrayList(List<T> list) {
        ArrayList<T> arrayList = new ArrayList<>();
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }
}
