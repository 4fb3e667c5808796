package com.android.dmbz.xiu.app.themewidget.widget;

import callback.ResultCallback2;

/** Told when a widget's zip has been downloaded and unpacked (a ResultCallback2 whose result arrives as onFinish). */
public interface OnFinishListener extends ResultCallback2<String> {
    void onFinish(String filePath);

    @Override
    default void onResult(String filePath) {
        onFinish(filePath);
    }
}
