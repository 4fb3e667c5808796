/*
 * A LinearLayout base for the video overlay views. Its stop does nothing, so code holding the base
 * type can call stop on either subclass, each of which overrides it to halt its player.
 */
package com.android.dmbz.xiu.core.wechat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class WeChatShowLayout extends LinearLayout {
    public WeChatShowLayout(Context context) {
        super(context);
    }

    public WeChatShowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeChatShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void stop() {

    }
}
