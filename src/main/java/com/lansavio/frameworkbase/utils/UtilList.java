package com.lansavio.frameworkbase.utils;

import java.util.Collection;

public class UtilList {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** Size of the list, 0 for null. */
    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
