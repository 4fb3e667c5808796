/*
 * Lets the user paste a share link, checks it through WaterMarkPresenter and, when it passes,
 * starts a reward-video unlock before the link is parsed. A tap builds an UnlockRequest keyed by
 * the link's MD5 and hands it to a RewardVideoStrategy kept in mVideoTask. The strategy reports
 * back through onCallBack: ShowAdTip leads to a remaining-count query and then showAdTip, which
 * dispatches the unlock directly or from a dialog, while OnAdClose or HandleClick starts parsing.
 * The input box is shared state: onResume may fill it from the clipboard, and clearContent empties
 * it at once, on a ClearContentEvent, or at onStop when onActivityResult set mNeedClearContent.
 */
package com.android.dmbz.xiu.app.create.watermark;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import callback.ActionCallback;
import callback.AdDialogCallback;
import callback.PermissionCallback;
import callback.UiResultCallback;

import click.ClickChecker;

import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import debug.DebugLogger;

import com.jess.arms.di.component.AppComponent;

import event.ClearContentEvent;

import java.util.List;

import app.network.ApiManager;

import org.simple.eventbus.Subscriber;

import app.parse.watermark.WaterMarkPresenter;

import callback.ResultCallback;

import text.StringUtils;

import unlock.RewardAdUnlocker;
import unlock.RewardVideoStrategy;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.util.ClipboardUtil;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ToastHelper;

/**
 * Description: 去水印页面
 */
public class WaterMarkFragment extends BaseFragment implements ActionCallback, PermissionCallback, View.OnClickListener, ResultCallback<Integer, Integer> {
    /**
     * Filled in by WaterMarkFragment_ViewBinding, which is why the bound fields are not private.
     */
    @BindView(R.id.et_content)
    EditText mETextContent;
    @BindView(R.id.btn_get_video)
    Button mBtnGetVideo;

    /**
     * Created only in startRemoveWatermark, so it stays null until the first valid tap, and the
     * null checks in onResume and onCallBack skip their work until then.
     */
    private WaterMarkPresenter mPresenter;
    /**
     * Pending-clear flag: set only by onActivityResult for request code 1 when the result was
     * neither a publish nor a saved draft. It is consumed and reset in onStop, and cancelled by a
     * fresh clipboard fill or a new tap.
     */
    private boolean mNeedClearContent;
    /**
     * Strategy from the most recent valid tap; showAdTip calls dispatchUnlock on it. Each tap
     * replaces it.
     */
    private UnlockStrategy mVideoTask;

    public static WaterMarkFragment newInstance() {
        return new WaterMarkFragment();
    }

    public WaterMarkFragment() {
    }

    /**
     * Permission results are ignored.
     */
    @Override
    public void onDeny(List<String> permissions, int requestCode) {

    }

    @Override
    public void initParam(Bundle savedInstanceState) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watermark, container, false);
    }

    /**
     * Also called again from onActivityResult for request code 263, which sets the click listener
     * a second time.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any failure, for example a button that was never bound, is printed and swallowed.
        try {
            mBtnGetVideo.setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Any ClearContentEvent delivered to this subscriber empties the input box right away.
     */
    @Subscriber
    public void onEventMainThread(ClearContentEvent event) {
        clearContent();
    }

    /**
     * The text is saved under sp_last_clear_url before the box is emptied, so onResume will not
     * put the same clipboard link back. When the view is not bound, nothing is saved or cleared.
     */
    private void clearContent() {
        LogUtils.logLocated("dev", "WaterMark -> clearContent");
        if (mETextContent != null) {
            String content = mETextContent.getText().toString();
            PrefsStore.getInstance().putString("sp_last_clear_url", content);
            mETextContent.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("WaterMark", "onResume");
        try {
            // 剪贴板中是新的分享链接时自动填入输入框
            String clipContent = ClipboardUtil.getClipboardText(getActivity());
            // Text saved by the last clearContent call. It is used to tell a new link from one the
            // user already cleared.
            String clearUrl = PrefsStore.getInstance().getString("sp_last_clear_url");
            // All four must hold. Example: link A is copied, filled in and later cleared, which
            // saves A. If the clipboard still holds A when the user returns, the equality check
            // fails and the box stays empty.
            if (StringUtils.isNotEmpty(clipContent) && mPresenter != null && mPresenter.checkShareUrl(clipContent) && !TextUtils.equals(clipContent, clearUrl)) {
                if (mETextContent != null) {
                    mETextContent.setText(clipContent);
                    // A freshly filled link cancels any clear that was still pending for onStop.
                    mNeedClearContent = false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("WaterMark", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logLocated("WaterMark", "onStop");
        // Clears only when onActivityResult deferred the clear; the reset below makes it run once
        // per deferral.
        if (mNeedClearContent) {
            clearContent();
        }
        mNeedClearContent = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_get_video) {
            // The tap goes on only when checkClickInterval(500) returns true.
            if (ClickChecker.checkClickInterval(500)) {
                startRemoveWatermark();
            }
        }
    }

    /**
     * Reads the box, validates the link and starts the unlock flow. An invalid link ends the
     * method silently, with no toast.
     */
    private void startRemoveWatermark() {
        try {
            String shareUrl = "";
            if (mETextContent != null) {
                shareUrl = mETextContent.getText().toString();
            }
            if (StringUtils.isEmpty(shareUrl)) {
                // An empty box gets a toast and stops here, before the presenter is created.
                ToastHelper.getInstance().showTextToastSilently("请先复制链接");
                return;
            }
            if (mPresenter == null) {
                mPresenter = new WaterMarkPresenter(getActivity());
            }
            boolean b = mPresenter.checkShareUrl(shareUrl);
            if (b) {
                mNeedClearContent = false;
                // Hashing the link means the same link always produces the same unlock key.
                String keyStash = Md5Utils.md5(shareUrl);
                UnlockRequest request = new UnlockRequest(getActivity(), keyStash, EnumAdShowType.解锁功能激励视频.getCode(),
                        EnumOrderFrom.设壁纸.getValue(), EnumTabType.去水印.getValue(), this);
                // A new strategy per tap; routeUnlock starts the flow that later calls onCallBack
                // on this fragment.
                mVideoTask = new RewardVideoStrategy(new RewardAdUnlocker(), request);
                mVideoTask.routeUnlock();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllGranted() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Only three callback types are handled and any other value is ignored. Parsing starts only
     * when the presenter exists, which it does after any valid tap.
     */
    @Override
    public void onCallBack(Integer callbackType, Integer[] params) {
        if (callbackType == EnumVideoSetCallBackType.OnAdClose.getValue() || callbackType == EnumVideoSetCallBackType.HandleClick.getValue()) {
            if (mPresenter != null) {
                mPresenter.startParse(false);
            }
        } else if (callbackType == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            new ApiManager().queryLeaveCount(new UiResultCallback<LeaveCount>() {
                @Override
                public void onSuccess(LeaveCount leaveCount) {
                    // Example: isLimit true and count 0 returns here with no tip and no dispatch,
                    // so the unlock stops. isLimit true and count 3 calls showAdTip(true, 3);
                    // isLimit false passes the count through unchecked.
                    if (leaveCount.isLimit()) {
                        if (leaveCount.getLeave_count() <= 0) {
                            return;
                        }
                    }
                    showAdTip(leaveCount.isLimit(), leaveCount.getLeave_count());
                }

                @Override
                public void onError(String error) {
                    // A failed query is treated as no limit with a count of 0.
                    showAdTip(false, 0);
                }
            });
        }
    }

    /**
     * When sp_has_shown_reward_dialog is false, the dialog is shown and its sure() dispatches the
     * unlock, while cancel() ends the flow. When the flag is true, the unlock is dispatched at
     * once. If the flag is false and there is no activity, nothing happens.
     */
    private void showAdTip(boolean def, int count) {
        try {
            LogUtils.logLocated("dev", "WaterMark -> showAdTip");
            DebugLogger.log("dev", "WaterMark -> showAdTip");
            boolean hasShownRewardDialog = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!hasShownRewardDialog) {
                if (getActivity() != null) {
                    RewardAdDialog dialog = new RewardAdDialog(getActivity(), "去水印", def, count, new AdDialogCallback() {
                        @Override
                        public void sure() {
                            if (mVideoTask != null) {
                                mVideoTask.dispatchUnlock();
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (mVideoTask != null) {
                    mVideoTask.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 1 and 263 are ignored.
        switch (requestCode) {
            case 1:
                // 发布成功或已保存草稿时清空输入框，否则在 onStop 时清空
                if (data != null && (data.getBooleanExtra("publishSuccess", false) ||
                        data.getIntExtra("key_diy_video_status", 0) == EnumVideoStatusType.保存草稿.getValue())) {
                    clearContent();
                } else {
                    mNeedClearContent = true;
                }
                break;
            case 263:
                // Runs the listener setup again.
                initData(null);
                break;
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }
}
