/*
 * Treats a null list and a zero-size list alike as empty.
 */
package com.beldavex.live.now.util;

import java.util.List;

public class ListUtil {
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
