/*
 * Reward-ad unlock dialog that logs page enter, exit and click events under page_name
 * "unlock_pop". initViews fills the title, content and button from format strings and decides
 * whether to show an open-VIP row. A click on close calls listener.cancel, a click on the VIP row
 * calls listener.openVip, and a click on the set button logs the event and asks RingSetManager to
 * show the reward ad. Every click ends in dismiss.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.RewardAdListener;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.BaseDialog3;
import com.nordedor.xiu.R;

import app.ads.AdConfigManager;

import app.core.RingSetManager;

import app.util.LogUtils;
import app.util.PrefsStore;

public class RewardAdDialog extends BaseDialog3 {
    @BindView(R.id.tv_go_ad_title)
    TextView mTvGoAdTitle;
    @BindView(R.id.fl_go_ad)
    RelativeLayout mLayoutGoAd;
    @BindView(R.id.tv_ad_content)
    TextView mTvAdContent;
    @BindView(R.id.tv_ad_set)
    TextView mTvAdSet;
    @BindView(R.id.rl_open_vip)
    RelativeLayout mLayoutOpenVip;
    @BindView(R.id.open_vip)
    TextView mTvOpenVip;

    /**
     * When true, the open-VIP row stays hidden whatever the stored preferences say.
     */
    private boolean skipVipPrompt;
    private boolean showLeaveCount;
    /**
     * Shown only when showLeaveCount is true.
     */
    private int leaveCount;
    private RewardAdListener listener;

    // 是否可以显示“免广告设铃声”入口
	private boolean canShowOpenVip() {
        // All three must hold: the display preference is set, reward-video unlock is enabled in
        // AdConfigManager, and the "can_not_open_vip" preference is false.
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip")
                && AdConfigManager.getInstance().isUnlockRewardVideoEnabled()
                && !PrefsStore.getInstance().getBoolean("can_not_open_vip");

	}

    public RewardAdDialog(@NonNull Activity activity, boolean skipVipPrompt, boolean showLeaveCount,
                          int leaveCount, RewardAdListener listener) {
        super(activity);
        this.skipVipPrompt = skipVipPrompt;
        this.showLeaveCount = showLeaveCount;
        this.leaveCount = leaveCount;
        this.listener = listener;
    }

    @OnClick({R.id.iv_go_ad_close, R.id.rl_open_vip, R.id.tv_ad_set})
    public void onViewClicked(View view) {
        // Each case falls through to the dismiss below, so any click closes the dialog and logs
        // page_exit.
        switch (view.getId()) {
            case R.id.iv_go_ad_close:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.rl_open_vip:
                if (listener != null) {
                    listener.openVip();
                }
                break;
            case R.id.tv_ad_set:
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                        .buildProperties("page_name", "unlock_pop"));

                // The set button does not notify the listener; the ad is left to RingSetManager.
                RingSetManager.getInstance().showRewardAd();
                break;
            default:
                break;
        }

        dismiss();
    }

    @Override
    protected int getLayoutId(int layoutResID) {
        return R.layout.dialog_ad_unlock;
    }

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {}

    @Override
    protected void initViews() {
        try {
            mLayoutGoAd.setVisibility(View.VISIBLE);
            // 显示“免广告设铃声”入口
            if (!skipVipPrompt && canShowOpenVip() && PrefsStore.getInstance().getBoolean("configed_product")) {
                mLayoutOpenVip.setVisibility(View.VISIBLE);
                mTvOpenVip.setText("免广告设铃声>");
            } else {
                mLayoutOpenVip.setVisibility(View.GONE);
            }

            String title = "铃声";
            // The same title string fills both format strings, so content and button name the same
            // item.
            String content = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_vivo_content_), title);
            String setText = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_btn_), title);
            // Example: with showLeaveCount true and leaveCount 3, the formatted count line, "<br
            // />" and the original content are joined, then rendered by Html.fromHtml so the break
            // becomes a new line.
            if (showLeaveCount) {
                content = String.format(GlobalApp.getAppContext().getString(R.string.leave_count_watch_video_set_btn),
                        leaveCount) + "<br />" + content;
            }

            mTvGoAdTitle.setText(Html.fromHtml(String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_title), title)));
            mTvAdContent.setText(Html.fromHtml(content));
            mTvAdSet.setText(setText);

            // Reached only when every step above succeeded, since any exception jumps to the
            // catch.
            PrefsStore.getInstance().set("sp_has_shown_reward_dialog", true);
        } catch (Throwable t) {
            // Errors are logged and not rethrown, so the dialog may still show with partly filled
            // views.
            LogUtils.logException("quill", RewardAdDialog.class.getSimpleName() + " -> initView", t);
        }
    }

    @Override
    public void show() {
        super.show();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_enter")
        .buildProperties("page_name", "unlock_pop"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_exit")
                .buildProperties("page_name", "unlock_pop"));
    }
}
