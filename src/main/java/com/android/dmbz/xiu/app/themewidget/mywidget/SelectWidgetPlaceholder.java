/*
 * Final class with no fields or methods, so it carries no behaviour.
 */
package com.android.dmbz.xiu.app.themewidget.mywidget;

public final class SelectWidgetPlaceholder {
}
