/*
 * Widget provider with no overrides, so every broadcast gets default AppWidgetProvider handling.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.appwidget.AppWidgetProvider;

public class ClockWidgetProvider extends AppWidgetProvider {

}
