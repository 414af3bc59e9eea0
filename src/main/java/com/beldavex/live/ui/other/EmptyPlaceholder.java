/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.beldavex.live.ui.other;

public class EmptyPlaceholder {}
