/*
 * Clickable span that, when tapped, stores its tab name as the runtime channel and asks a
 * PanoramaListener to switch tabs. It draws its text bold in a fixed color, with no underline and
 * a transparent background.
 */
package com.android.dmbz.xiu.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import callback.PanoramaListener;

import com.android.dmbz.xiu.model.enums.EnumTabType;

import app.core.RuntimeConfig;

public class TabLinkSpan extends ClickableSpan {
    private String tabName;
    private boolean sameTab;
    private int color;
    private PanoramaListener listener;

    public TabLinkSpan(String tabName, boolean sameTab, int color, PanoramaListener listener) {
        this.tabName = tabName;
        this.sameTab = sameTab;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the click does nothing, and the channel is not changed either.
        if (listener != null) {
            RuntimeConfig.getInstance().setChannel(tabName);
            listener.onTabClick(EnumTabType.同标签.getValue(), sameTab);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.setFakeBoldText(true);
        ds.bgColor = Color.TRANSPARENT;
    }
}
