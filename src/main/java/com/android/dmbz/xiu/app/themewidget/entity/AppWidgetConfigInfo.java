package com.android.dmbz.xiu.app.themewidget.entity;

public class AppWidgetConfigInfo {
}
