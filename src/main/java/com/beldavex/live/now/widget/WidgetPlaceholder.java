/*
 * An empty class with no fields or methods.
 */
package com.beldavex.live.now.widget;

public class WidgetPlaceholder {
}
