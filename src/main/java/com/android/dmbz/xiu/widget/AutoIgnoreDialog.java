/*
 * Bottom action sheet with two actions, an auto setting and a battery-optimization exemption, plus
 * close controls. BaseActionSheet routes every click registered with this object to onItemClick.
 * Close and the outside area dismiss the sheet and call onDisMiss. The two actions first pass a
 * login check and then call the listener, leaving the sheet open. updateIgnoreButton reads the
 * current exemption state to relabel the ignore button and lock it once granted. It needs
 * ignoreText, so it only works after createContentView2 has run.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.permission.PermissionGuide;

import com.nordedor.xiu.R;

import common.LoginChecker;

public class AutoIgnoreDialog extends BaseActionSheet {

    /**
     * Used by updateIgnoreButton for the exemption query and for color resources.
     */
    private Activity activity3;
    private OnAutoIgnoreListener listener;
    private TextView autoText;
    private TextView ignoreText;


    public AutoIgnoreDialog(Activity activity, OnAutoIgnoreListener listener) {
        super(activity);
        this.activity3 = activity;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    View createContentView2() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_widget_opt, null);
        autoText = (TextView) contentView.findViewById(R.id.tv_set_auto);
        ignoreText = (TextView) contentView.findViewById(R.id.tv_set_ignore);
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        contentView.findViewById(R.id.tv_set_auto).setOnClickListener(this);
        contentView.findViewById(R.id.tv_set_ignore).setOnClickListener(this);
        contentView.findViewById(com.nordedor.xiu.R.id.iv_close).setOnClickListener(this);
        // After the listeners, since setOnClickListener makes the ignore button clickable again.
        updateIgnoreButton();
        return contentView;
    }

    @Override
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.touch_outside:
            case com.nordedor.xiu.R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.onDisMiss();
                }
                break;
            case R.id.tv_set_auto:
                // A failed login check returns before the listener call, so the sheet stays open.
                if (!LoginChecker.check()) return;
                if (listener != null) {
                    listener.onSetAuto();
                }
                break;
            case R.id.tv_set_ignore:
                if (!LoginChecker.check()) return;
                if (listener != null) {
                    listener.onSetIgnore();
                }
                break;

        }
    }

    /**
     * 更新忽略设置按钮
     */
    public void updateIgnoreButton() {
        // The exemption query is only made from API 23 up; on older systems the button keeps
        // whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionGuide.isIgnoringBatteryOptimizations(activity3)) {
                ignoreText.setText("去设置");
                ignoreText.setTextColor(activity3.getResources().getColor(R.color.color_eb00ff));
                ignoreText.setBackgroundResource(R.drawable.eb00ff_radius_18);
                // Not yet exempt: the button shows the go-to-settings label and stays tappable, so
                // onSetIgnore can be reached.
                ignoreText.setClickable(true);
            } else {
                ignoreText.setText("已完成");
                ignoreText.setTextColor(activity3.getResources().getColor(R.color.color_eb00ff));
                ignoreText.setBackgroundResource(R.drawable.eb00ff_radius_18);
                // Already exempt: same style with the done label, and taps are disabled so
                // onSetIgnore is not fired again.
                ignoreText.setClickable(false);
            }
        }
    }

    public interface OnAutoIgnoreListener {

        void onSetAuto();

        void onSetIgnore();

        void onDisMiss();
    }

}
