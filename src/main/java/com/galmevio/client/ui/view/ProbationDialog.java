/*
 * Dialog that reports which of two options the user tapped through a ResultCallback2<Integer>,
 * then closes. initViews shows the rl_vip_free row only when DeviceInfo.checkVerified() and the
 * stored "configed_product" flag are both true. Clicks reach onViewClicked through the generated
 * binding class.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.widget.BaseDialog;
import com.nordedor.xiu.R;

import app.core.GuideConfig;

import app.util.DeviceInfo;
import app.util.PrefsStore;

import callback.ResultCallback2;

public class ProbationDialog extends BaseDialog {


    @BindView(R.id.fl_go_ad)
    RelativeLayout flGoAd;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rl_vip_free)
    RelativeLayout rl_vip_free;
    /**
     * Receives 1 from the rl_vip_free row and 0 from tv_use; when null, those clicks only dismiss.
     */
    private ResultCallback2<Integer> listener;

    public ProbationDialog(@NonNull Activity activity, ResultCallback2<Integer> listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // Both conditions must hold; otherwise the row is GONE and takes no layout space.
        if (DeviceInfo.checkVerified() && PrefsStore.getInstance().getBoolean("configed_product")) {
            rl_vip_free.setVisibility(View.VISIBLE);
        } else {
            rl_vip_free.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_cancel, R.id.rl_vip_free, R.id.tv_use})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Cancel sends no result to the listener, unlike the other two options, and clears
                // the GuideConfig pending-resume flag before closing.
                GuideConfig.getInstance().setPendingResume(false);
                dismiss();
                break;

            case R.id.rl_vip_free:
                if (listener != null) {
                    listener.onResult(1);
                }
                dismiss();
                break;
            case R.id.tv_use:
                if (listener != null) {
                    listener.onResult(0);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_probation;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
