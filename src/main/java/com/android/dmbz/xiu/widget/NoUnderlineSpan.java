/*
 * An UnderlineSpan that turns underlining off on the paint while drawing, so the text it covers
 * shows no underline; any Throwable there is printed and ignored.
 */
package com.android.dmbz.xiu.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        try {
            ds.setUnderlineText(false);//去掉下划线
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
