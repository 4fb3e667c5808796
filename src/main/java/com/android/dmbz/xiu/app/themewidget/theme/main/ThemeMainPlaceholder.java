/*
 * Declares an empty final class with no declared members of its own.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

public final class ThemeMainPlaceholder {}
