/*
 * Bottom sheet shown around saving a video, with a message naming the save location and save and
 * back buttons. It extends BaseDialog directly and repeats the window settings BaseActionSheet
 * provides: bottom gravity, full width, content height, ActionSheet theme and animation, and
 * outside-touch cancel. Both buttons dismiss first and then call onSave or onBack on the listener,
 * if one was given.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;

import app.util.BaseDialog;

import callback.OnDialogActionListener;

public class SaveVideoDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity5;
    private OnDialogActionListener listener;
    private int tabType;

    public SaveVideoDialog(Activity activity, int tabType, OnDialogActionListener listener) {
        super(activity);
        this.activity5 = activity;
        this.tabType = tabType;
        this.listener = listener;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_video, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.tv_save_content);
        String text = activity5.getString(R.string.save_video_path);
        // The save_video_path string is a format pattern; the my_create string fills its
        // placeholder.
        contentText.setText(String.format(text, activity5.getString(R.string.my_create)));
        TextView backText = contentView.findViewById(R.id.tv_back);
        // For the creation tab the back button keeps its layout text; every other tab type gets
        // the back string.
        if (tabType != EnumTabType.创作.getValue()) {
            backText.setText(com.nordedor.xiu.R.string.back);
        }
        backText.setOnClickListener(this);
        contentView.findViewById(R.id.tv_save).setOnClickListener(this);
        return contentView;
    }

    @Override
    public int getThemeResId() {
        return R.style.ActionSheet;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.ActionSheetAnimation;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; no other view gets this listener here.
        switch (v.getId()) {
            case R.id.tv_save:
                dismiss();
                if (listener != null) {
                    listener.onSave();
                }
                break;
            case R.id.tv_back:

                dismiss();
                if (listener != null) {
                    listener.onBack();
                }
                break;
        }
    }
}
