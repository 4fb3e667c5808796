/*
 * Bottom sheet with a scroll wheel of eight fixed durations, from one minute to one day. The wheel
 * starts at the index given by the caller and reports changes through onIndexChanged into
 * selectedIndex. Tapping complete passes the login check, dismisses, and sends that index and its
 * label to the listener. Cancel or the outside area only dismiss.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.nordedor.xiu.R;

import java.util.ArrayList;

import loopview.LoopView;

import app.util.LogUtils;

import common.LoginChecker;

public class TimeSelectDialog extends BaseActionSheet {


    private Activity activity4;
    private OnTimeSelectListener listener;

    private LoopView loopView;
    private ArrayList<String> items;
    /**
     * Must be within 0 to 7: it seeds the wheel and indexes items when complete is tapped, and it
     * keeps the caller's value if the wheel never moves.
     */
    private int selectedIndex;

    public TimeSelectDialog(Activity activity, int selectedIndex, OnTimeSelectListener listener) {
        super(activity);
        this.activity4 = activity;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    private void onIndexChanged(int index) {
        LogUtils.logLocated("robin", " -> index : " + index);
        selectedIndex = index;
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
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_widget_time_select, null);
        loopView = (LoopView) contentView.findViewById(R.id.loopView);
        // Runs after loopView is found, since initItems configures it.
        initItems();
        contentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel_select).setOnClickListener(this);
        contentView.findViewById(R.id.tv_complete_select).setOnClickListener(this);
        return contentView;
    }

    @Override
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.touch_outside:
            case R.id.tv_cancel_select:
                dismiss();
                break;
            case R.id.tv_complete_select:
                // A failed login check returns before dismissing, so the sheet stays open.
                if (!LoginChecker.check()) return;
                dismiss();
                if (listener != null && items != null) {
                    listener.onTimeSelected(selectedIndex, items.get(selectedIndex));
                }
                break;
        }
    }

    /**
     * Rebuilds the list on each call and requires loopView to be set.
     */
    public void initItems() {
        items = new ArrayList<>();
        items.add("1分钟");
        items.add("5分钟");
        items.add("30分钟");
        items.add("1小时");
        items.add("2小时");
        items.add("6小时");
        items.add("12小时");
        items.add("1天");
        loopView.setListener(index -> {
            onIndexChanged(index);
        });
        loopView.setItems(items);
        loopView.setInitPosition(selectedIndex);
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(int index, String item);
    }
}
