/*
 * Clickable text span that opens WebViewActivity with its title and a URL built from a resolved
 * base host, the span's url part and the device ad id. It draws its text in a fixed color with no
 * underline and a transparent background.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.dmbz.xiu.app.webview.WebViewActivity;

import app.util.DeviceInfo;
import app.util.UrlManager;

public class LinkSpan extends ClickableSpan {

    private String url;
    private String title;
    private int color;

    public LinkSpan(String title, String url, int color) {
        this.url = url;
        this.title = title;
        this.color = color;
    }

    private void openWebView(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("data_title", title);
        // The ad id is appended straight after url, so url has to end where that value begins, for
        // example with a query key and "="; "&is_new=true" then follows.
        String compUrl = UrlManager.resolveHttpUrl("https://api.host.example:9001") + url + DeviceInfo.getInstance().getAdId() + "&is_new=true";
        intent.putExtra("data_url", compUrl);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View widget) {
        openWebView(widget.getContext());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.bgColor = Color.TRANSPARENT;
    }
}
