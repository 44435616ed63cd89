package com.velrono.android.basicarc.util;

import java.util.Collection;

public class CollectionUtils {

    /** True for null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
