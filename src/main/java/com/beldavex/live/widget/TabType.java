/*
 * Integer constants for four tab kinds, numbered 0 to 3, kept in an annotation that is retained
 * only in source.
 */
package com.beldavex.live.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TabType {
    int TYPE_FIRST = 0;
    int TYPE_SECOND = 1;
    int TYPE_THIRD = 2;
    int TYPE_FOURTH = 3;
}
