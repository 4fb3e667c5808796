/*
 * Asks the user to rate the app, with three choices: open the app's store page, cancel, or open
 * the feedback screen. Each click is handled in onViewClicked and then closes the dialog. The back
 * key closes the dialog and records a cancel event at most once until initData clears the flag
 * again. show and dismiss act only while the fragment's activity exists and is not finishing.
 */
package com.android.dmbz.xiu.widget;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.feedback.FeedbackActivity;
import com.nordedor.xiu.R;

import analytics.AnalyticsTracker;
import app.util.DeviceInfo;

public class MarketPraiseDialog extends BaseDialog {
    Fragment fragment;
    /**
     * Cleared in initData and set on the first back-key release, so repeated releases do not send
     * the cancel event again.
     */
    private boolean dismissedByBack;

    public MarketPraiseDialog(@NonNull Fragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_market_praise;
    }

    @Override
    protected void initData() {
        dismissedByBack = false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, the first back release sets the flag, dismisses the dialog and tracks
            // the cancel event; later releases skip all three.
            if (!dismissedByBack) {
                dismissedByBack = true;
                dismiss();
                AnalyticsTracker.track("action_market_dialog_cancel", "关闭市场好评弹框");
            }
        }
        // The event is still passed on to the base dialog after handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, super.dismiss is skipped and the dialog stays open.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.tv_five_star, R.id.tv_cancel, R.id.tv_feed_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_five_star:// 5 stars
                // The store is opened only when the app context and package name are present, but
                // the event below is tracked either way.
                if (GlobalApp.getAppContext() != null && GlobalApp.getAppContext().getPackageName() != null) {
                    final String mAppPackageName = GlobalApp.getAppContext().getPackageName();
                    DeviceInfo.openMarket(GlobalApp.getAppContext(), mAppPackageName, null);
                }
                AnalyticsTracker.track("action_market_dialog_sure", "去应用市场好评");
                break;
            case R.id.tv_cancel: // cancel
                AnalyticsTracker.track("action_market_dialog_cancel", "关闭市场好评弹框");
                break;
            case R.id.tv_feed_back:
                // Starts the feedback screen from the fragment; this choice sends no analytics
                // event.
                Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
                fragment.startActivity(intent);
                break;
        }
        dismiss();
    }
}
