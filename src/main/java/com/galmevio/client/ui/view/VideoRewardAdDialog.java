/*
 * Reward-ad dialog whose texts depend on videoBtnType, with a five-second countdown on the set
 * button that clicks it on completion. initViews builds the title, content and button text, then
 * calls startCountdown. startCountdown appends a countdown suffix and subscribes to a one-second
 * interval that rewrites the suffix each tick. When the interval completes, performClick sends the
 * set button through onViewClicked, which calls listener.onWatchAd and dismisses. dismiss disposes
 * the interval before closing and logs page_exit, matching the page_enter logged in show.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.PanoramaListener;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.BaseDialog3;
import com.nordedor.xiu.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.util.LogUtils;
import app.util.PrefsStore;

public class VideoRewardAdDialog extends BaseDialog3 {
    @BindView(R.id.tv_go_ad_title)
    TextView mTvGoAdTitle;
    @BindView(R.id.tv_ad_content)
    TextView mTvAdContent;
    @BindView(R.id.tv_ad_set)
    TextView mTvAdSet;

    /**
     * Compared with EnumVideoBtnClickType values to pick the label, or for 保存相册 a separate set of
     * texts.
     */
    private int videoBtnType;
    private boolean showLeaveCount;
    private int leaveCount;
    private PanoramaListener listener;

    public VideoRewardAdDialog(@NonNull Activity activity, int videoBtnType, boolean showLeaveCount,
                           int leaveCount, PanoramaListener listener) {
        super(activity);
        this.videoBtnType = videoBtnType;
        this.showLeaveCount = showLeaveCount;
        this.leaveCount = leaveCount;
        this.listener = listener;
    }

    /**
     * The first matching comparison wins; any value not listed, including 保存相册, falls through to
     * R.string.tab_show.
     */
    private String getTypeLabel() {
        return GlobalApp.getAppContext().getString(
                videoBtnType == EnumVideoBtnClickType.设壁纸.getValue() ? R.string.wallpaper
                : videoBtnType == EnumVideoBtnClickType.设铃声.getValue() ? R.string.tab_ring
                : videoBtnType == EnumVideoBtnClickType.设锁屏.getValue() ? R.string.lock_screen
                : videoBtnType == EnumVideoBtnClickType.设微信来电.getValue() ? R.string.set_we_chat_show
                : videoBtnType == EnumVideoBtnClickType.设充电视频.getValue() ? R.string.set_charge_video
                : videoBtnType == EnumVideoBtnClickType.本地视频创作.getValue() ? R.string.delete_watermark
                : videoBtnType == EnumVideoBtnClickType.自动换.getValue() ? R.string.wallpaper_auto
                : videoBtnType == EnumVideoBtnClickType.设微信皮肤.getValue() ? R.string.set_chat_skin
                : videoBtnType == EnumVideoBtnClickType.设QQ皮肤.getValue() ? R.string.set_qq_skin
                : videoBtnType == EnumVideoBtnClickType.设动态昵称.getValue() ? R.string.set_wechat_nickname
                : R.string.tab_show);
    }

    @OnClick({R.id.iv_go_ad_close, R.id.tv_ad_set})
    public void onViewClicked(View view) {
        // Each case falls through to the dismiss below, so any click closes the dialog.
        switch (view.getId()) {
            case R.id.iv_go_ad_close:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_ad_set:
                // The listener is notified before the click is logged; with no listener, the click
                // is only logged and the dialog dismissed.
                if (listener != null) listener.onWatchAd();
                LogReporter.getInstance()
                        .saveUserActionLog(new UserActionLogSaveReq("page_click")
                                .buildProperties("page_name", "unlock_pop"));
                break;
            default:
                break;
        }

        dismiss();
    }

    @Override
    protected int getLayoutId(int layoutResID) {
        return R.layout.dialog_ad_unlock1;
    }

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {}

    @Override
    protected void initViews() {
        try {
            // getTypeLabel resolves the same string on each of its three calls.
            String title = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_title), getTypeLabel());
            String content = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_vivo_content_), getTypeLabel());
            String setText = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_set_btn_), getTypeLabel());
            // For 保存相册, all three texts are replaced by fixed strings that ignore the type label.
            if (videoBtnType == EnumVideoBtnClickType.保存相册.getValue()) {
                title = GlobalApp.getAppContext().getString(R.string.download_save_title);
                content = GlobalApp.getAppContext().getString(R.string.download_save_content);
                setText = GlobalApp.getAppContext().getString(R.string.btn_dsave);
            }
            // Applied after the 保存相册 override, so that type can also show the count line.
            if (showLeaveCount) {
                content = String.format(GlobalApp.getAppContext().getString(R.string.leave_count_watch_video_set_btn),
                        leaveCount) + "<br />" + content;
            }

            mTvGoAdTitle.setText(Html.fromHtml(title));
            mTvAdContent.setText(Html.fromHtml(content));
            mTvAdSet.setText(setText);
            // Must run after mTvAdSet has its text, because startCountdown captures that text as
            // the base for every tick.
            startCountdown();

            PrefsStore.getInstance().set("sp_has_shown_reward_dialog", true);
        } catch (Throwable t) {
            LogUtils.logException("quill", VideoRewardAdDialog.class.getSimpleName() + " -> initView", t);
        }
    }

    @Override
    public void dismiss() {
        // Disposing first stops later ticks from updating or clicking a dismissed dialog.
        releaseDisposable();
        super.dismiss();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_exit")
                .buildProperties("page_name", "unlock_pop"));
    }

    /**
     * Holds the countdown subscription; null until startCountdown runs.
     */
    private Disposable disposable;
    // 释放定时器
    private void releaseDisposable() {
        try {
            LogUtils.logLocated("quill", "debug -> releaseDisposable");
            // Skips both a countdown that never started and one already disposed.
            if (disposable != null && !disposable.isDisposed()) {
                LogUtils.logLocated("quill", "debug -> releaseDisposable -> dispose");
                disposable.dispose();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * intervalRange(0, 6, 0, 1, SECONDS) emits 0 through 5, the first value at once and then one
     * per second, so completion and the automatic click come about five seconds after the dialog
     * opens.
     */
    public void startCountdown() {
        try {
            LogUtils.logLocated("quill", "debug -> handleTimeoutSet");
            // The base text is captured without any suffix, so each tick rebuilds the label from
            // it instead of appending again.
            final String originText = (mTvAdSet.getText()).toString();
            String setText = originText + "<font color='#ffee53'>（5s）</font>";
            mTvAdSet.setText(Html.fromHtml(setText));

            // counts down from 5 and clicks the set button when done
            disposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> updateCountdown(originText, aLong))
                    .doOnComplete(() -> {
                        try {
                            // performClick goes through the bound debounced listener to the
                            // tv_ad_set case, so timing out counts as choosing to watch the ad.
                            if (mTvAdSet != null) mTvAdSet.performClick();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }).subscribe();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Example: tick 2 gives 5 − 2 = 3 and shows "（3s）"; the last tick, 5, shows "（0s）".
     */
    private void updateCountdown(String originText, Long aLong) throws Exception {
        try {
            if (mTvAdSet != null) {
                String setText = originText + "<font color='#ffee53'>（" + (5 - aLong) + "s）</font>";
                mTvAdSet.setText(Html.fromHtml(setText));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_enter")
                .buildProperties("page_name", "unlock_pop"));
    }
}
