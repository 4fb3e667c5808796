/*
 * Declares an empty final class with no members or behavior.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

public final class WidgetPlaceholder {}
