/*
 * Base LinearLayout for in-call show views: it skins the answer and reject buttons from a stored
 * preference and declares resetPlayer as a no-op hook that subclasses such as
 * InCallShowExContentView override to stop playback and restore audio.
 */
package com.android.dmbz.xiu.core.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.dmbz.xiu.model.enums.EnumCustomBtnType;
import com.android.dmbz.xiu.widget.SlideableButton;
import com.nordedor.xiu.R;

import prefs.SpUtils;

import app.util.ScreenUtils;

public class InCallShowLayout extends LinearLayout {

    public InCallShowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InCallShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InCallShowLayout(Context context) {
        super(context);
    }

    /**
     * Compares the int preference "key_custom_btn_type" with three EnumCustomBtnType values; any
     * other value leaves the XML backgrounds in place. The third type also makes both buttons 86
     * dp square, which needs LinearLayout parents for the cast; any failure is printed and stops
     * the skinning at that step.
     */
    protected void applyButtonSkin(SlideableButton answerButton, SlideableButton rejectButton) {
        try {
            int type = SpUtils.getInt("key_custom_btn_type");
            if (type == EnumCustomBtnType.默认.getValue()) {
                answerButton.setBackgroundResource(R.mipmap.icon_default_answer);
                rejectButton.setBackgroundResource(R.mipmap.icon_default_refuse);
            } else if (type == EnumCustomBtnType.锦鲤.getValue()) {
                answerButton.setBackgroundResource(R.mipmap.icon_fish_answer);
                rejectButton.setBackgroundResource(R.mipmap.icon_fish_refuse);
            } else if (type == EnumCustomBtnType.虎年.getValue()) {
                answerButton.setBackgroundResource(R.mipmap.icon_tiger_answer);
                rejectButton.setBackgroundResource(R.mipmap.icon_tiger_refuse);
                int dimension = ScreenUtils.dpToPx(86.0F);
                LinearLayout.LayoutParams answerLayoutParams = (LinearLayout.LayoutParams) answerButton.getLayoutParams();
                answerLayoutParams.width = dimension;
                answerLayoutParams.height = dimension;
                LinearLayout.LayoutParams rejectLayoutParams = (LinearLayout.LayoutParams) rejectButton.getLayoutParams();
                rejectLayoutParams.width = dimension;
                rejectLayoutParams.height = dimension;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty here, so resetPlayer can be called on any show view; only subclasses give it an
     * effect.
     */
    public void resetPlayer() {

    }
}
