/*
 * Shows an unlock prompt offering a rewarded video, worded around promptText, with a five-second
 * countdown on its action button that presses the button automatically when time runs out. Clicks
 * go through onViewClicked, which always ends in dismiss. A press of the action button, by the
 * user or by the countdown, logs a click and calls the listener's sure, and the close icon calls
 * cancel. dismiss stops the countdown and logs a page exit, and show logs a page enter.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callback.AdDialogCallback;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.util.LogUtils;
import app.util.PrefsStore;

public class RewardAdDialog extends BaseDialog3 {

    @BindView(R.id.iv_go_ad_close)
    ImageView ivClose;
    @BindView(R.id.tv_go_ad_title)
    TextView goAdTitle;
    @BindView(R.id.tv_ad_content)
    TextView adContent;
    @BindView(R.id.fl_go_ad)
    RelativeLayout flGoAd;
    @BindView(R.id.open_vip)
    TextView tvOpenVip;
    @BindView(R.id.rl_open_vip)
    RelativeLayout openVip;
    @BindView(R.id.tv_ad_set)
    TextView adSet;
    /**
     * Fields set by the constructor. promptText keeps its default when the passed text is null or
     * empty, and showLeaveCount decides whether leaveCount is prefixed to the body text.
     */
    private AdDialogCallback listener;
    String promptText="来电秀";
    private boolean showLeaveCount;
    private int leaveCount;
    private Disposable countdownDisposable;

    public RewardAdDialog(@NonNull Activity activity, String promptText, boolean showLeaveCount, int leaveCount, AdDialogCallback listener) {
        super(activity);
        this.listener = listener;
        if(!TextUtils.isEmpty(promptText)){
            this.promptText=promptText;
        }
        this.showLeaveCount=showLeaveCount;
        this.leaveCount=leaveCount;
    }

    @Override
    protected int getLayoutId(int s) {
        return R.layout.dialog_ad_unlock;
    }

    @Override
    protected void initViews() {
        // Any failure while filling the views is logged and swallowed, so the dialog still
        // appears, possibly without the countdown or the shown flag.
        try {
            flGoAd.setVisibility(View.VISIBLE);
            openVip.setVisibility(View.GONE);
            // The texts are built by putting the prompt text into string resources. The body and
            // title are parsed as HTML, so the count line is joined with a br tag rather than a
            // newline.
            String contentText = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_watermark_content_), promptText);
            String btnText = String.format(GlobalApp.getAppContext().getString(R.string.watch_video_watermark_btn_),promptText);
            if (showLeaveCount) {
                String countText = String.format(GlobalApp.getAppContext().getString(R.string.leave_count_watch_video_set_btn), leaveCount);
                contentText = countText + "<br />" + contentText;
            }
            goAdTitle.setText(Html.fromHtml(String.format(GlobalApp.getAppContext().getString(R.string.watch_video_watermark_title),promptText)));
            adContent.setText(Html.fromHtml(contentText));
            adSet.setText(btnText);
            startCountdown();
            // Records that the reward dialog has been displayed; this runs only after the
            // countdown has started.
            PrefsStore.getInstance().putBoolean("sp_has_shown_reward_dialog",true);
        }catch (Throwable tr){
            LogUtils.logException("neil", RewardAdDialog.class.getSimpleName() + " -> initView", tr);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        // Stopping the countdown first keeps it from firing clickAdSet on a dismissed dialog.
        releaseDisposable();
        super.dismiss();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_exit")
                .buildProperties("page_name", "unlock_pop"));
    }

    public void startCountdown(){
        try {
            LogUtils.logLocated("neil","debug -> handleTimeoutSet");
            String originalText = adSet.getText().toString();
            // The label shows 5s immediately, before the first tick replaces it.
            String timedText = originalText + "<font color='#ffee53'>（5s）</font>";
            adSet.setText(Html.fromHtml(timedText));
            // intervalRange emits 0 to 5, one second apart, starting at once, so the label reads
            // 5s, 4s, 3s, 2s, 1s, 0s. After the sixth value the stream completes, and clickAdSet
            // fires on the main thread about five seconds after the start.
            countdownDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> updateCountdownText(originalText,aLong))
                    .doOnComplete(this::clickAdSet)
                    .subscribe();
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    private void updateCountdownText(String originalText, Long aLong)throws Exception {
        try {
            if (adSet != null) {
                String content = originalText;
                // originalText is the button text without any timer, so each tick rebuilds the
                // label instead of appending to it. For tick 2 the suffix reads 3s.
                content = content+"<font color='#ffee53'>（"+(5-aLong)+"s）</font>";
                adSet.setText(Html.fromHtml(content));
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    private void clickAdSet() throws Exception{
        try {
            View adSetView = adSet;
            if (adSetView != null) {
                // performClick runs the binding's click listener, so an expired countdown takes
                // the same path as a user tap on the action button: sure, then dismiss.
                adSetView.performClick();
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    private void releaseDisposable(){
        try {
            LogUtils.logLocated("neil","debug -> releaseDisposable");
            if(countdownDisposable!=null&&!countdownDisposable.isDisposed()){
                LogUtils.logLocated("neil","debug -> releaseDisposable -> dispose");
                countdownDisposable.dispose();
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clicks on the open-VIP row match no case, so they only dismiss the dialog.
     */
    @OnClick({R.id.iv_go_ad_close, R.id.rl_open_vip, R.id.tv_ad_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_ad_close:
                if(listener!=null){
                    listener.cancel();
                }
                break;
            case R.id.tv_ad_set:
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                        .buildProperties("page_name", "unlock_pop"));
                if(listener!=null){
                    listener.sure();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_enter")
                .buildProperties("page_name", "unlock_pop"));
    }
}
