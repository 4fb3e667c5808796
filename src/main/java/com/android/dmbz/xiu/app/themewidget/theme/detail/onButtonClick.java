package com.android.dmbz.xiu.app.themewidget.theme.detail;

import com.android.dmbz.xiu.widget.WidgetSaveDialog;

/** The save dialog's listener as the theme screen writes it: save() runs when the user taps the course button. */
public interface onButtonClick extends WidgetSaveDialog.SaveListener<String> {
    void save();

    @Override
    default void onSure() {
        save();
    }
}
