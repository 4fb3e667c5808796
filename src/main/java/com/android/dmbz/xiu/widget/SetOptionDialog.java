package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;

/**
 * Bottom sheet asking what to set the video as: charging video or WeChat call video (unless
 * chargeOnly). The pick is told as an EnumVideoBtnClickType value.
 */
public class SetOptionDialog extends BaseActionSheet {

    public interface OnOptionSelected {
        void onSelected(int clickType);
    }

    private final boolean chargeOnly;
    private final OnOptionSelected listener;

    public SetOptionDialog(Activity activity, boolean chargeOnly, OnOptionSelected listener) {
        super(activity);
        this.chargeOnly = chargeOnly;
        this.listener = listener;
    }

    @Override
    View createContentView2() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(option("设为充电视频", EnumVideoBtnClickType.设充电视频.getValue()));
        if (!chargeOnly) {
            root.addView(option("设为微信来电", EnumVideoBtnClickType.设微信来电.getValue()));
        }
        root.addView(option("取消", 0));
        return root;
    }

    private TextView option(String text, int clickType) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setTag(clickType);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    void onItemClick(View v) {
        dismiss();
        int clickType = (Integer) v.getTag();
        if (clickType != 0 && listener != null) {
            listener.onSelected(clickType);
        }
    }
}
