/*
 * An empty final class with no members.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

public final class ThemeDetailPlaceholder {}
