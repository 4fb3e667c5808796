/*
 * Result dialog that reports a completed action and offers a follow-up action. resultType picks
 * the success text and icon, and buttonType picks the prompt and action button; both are compared
 * against EnumVideoBtnClickType values. initData writes to the bound views, so binding must happen
 * before it runs, and an unmatched buttonType leaves the layout defaults. Tapping the action area
 * reports buttonType to the callback unless resultType is -1, and every dismiss call also notifies
 * the callback.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.nordedor.xiu.R;

import callback.DialogCallback;

import app.util.LogUtils;

public class SetMoreDialog extends BaseDialog {
    public static final String TAG = SetMoreDialog.class.getSimpleName();
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_give_up)
    TextView tvGiveUp;
    /**
     * Optional; it receives onButtonClick for the action and dismiss on each dismiss call.
     */
    private DialogCallback callback;
    private int buttonType;
    /**
     * The value -1 shows the call-show text but suppresses onButtonClick.
     */
    private int resultType;
    private String invalidMessage;

    public SetMoreDialog(@NonNull Activity context, int resultType, int buttonType, String invalidMessage, DialogCallback callback) {
        super(context);
        this.resultType = resultType;
        this.buttonType = buttonType;
        this.invalidMessage = invalidMessage;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_more;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Context appContext = GlobalApp.getAppContext();
        String tipText;
        // 0 shows the favourite-success text and keeps the layout's default icon.
        if (resultType == 0) {
            //收藏成功
            tipText = "收藏成功";
        } else if (resultType == EnumVideoBtnClickType.设来电秀.getValue() || resultType == -1) {
            //来电秀
            ivSuccess.setImageResource(R.drawable.icon_set_video_success);
            tipText = "来电秀设置成功";
        } else if (resultType == EnumVideoBtnClickType.设壁纸.getValue()) {
            //壁纸
            ivSuccess.setImageResource(R.drawable.icon_set_wallpaper_success);
            tipText = "壁纸设置成功";
        } else if (resultType == EnumVideoBtnClickType.设铃声.getValue()) {
            //设铃声
            ivSuccess.setImageResource(R.drawable.icon_set_ring_success);
            tipText = "铃声设置成功";
        } else if (resultType == EnumVideoBtnClickType.设锁屏.getValue()) {
            //锁屏
            ivSuccess.setImageResource(R.drawable.icon_set_lock_screen_success);
            tipText = "锁屏设置成功";
        } else {
            // Any other resultType falls back to the call-show text without changing the icon.
            tipText = "来电秀设置成功";
        }
        tvSuccess.setText(tipText);

        // For 设来电秀 only the message changes; the button text and icon keep their layout defaults.
        if (buttonType == EnumVideoBtnClickType.设来电秀.getValue()) {
            //来电秀
            String tip = appContext.getString(R.string.tab_show);
            tvMessage.setText(String.format(appContext.getString(R.string.watch_video_set_more_content), tip));
        } else if (buttonType == EnumVideoBtnClickType.设壁纸.getValue()) {
            //壁纸
            tvSet.setText(R.string.set_as_wallpaper);
            ivSet.setImageResource(R.mipmap.icon_wallpaper_small);
            String tip = appContext.getString(R.string.wallpaper);
            tvMessage.setText(String.format(appContext.getString(R.string.watch_video_set_more_content), tip));
        } else if (buttonType == EnumVideoBtnClickType.设铃声.getValue()) {
            //设铃声
            tvSet.setText(R.string.set_as_ring);
            ivSet.setImageResource(R.mipmap.icon_video_small);
            String tip = appContext.getString(R.string.ring);
            tvMessage.setText(String.format(appContext.getString(R.string.watch_video_set_more_content), tip));
        } else if (buttonType == EnumVideoBtnClickType.设锁屏.getValue()) {
            //锁屏
            tvSet.setText(R.string.set_as_lock_screen);
            ivSet.setImageResource(R.mipmap.icon_lockscreen_small);
            String tip = appContext.getString(R.string.lock_screen);
            tvMessage.setText(String.format(appContext.getString(R.string.watch_video_set_more_content), tip));
        } else if (buttonType == EnumVideoBtnClickType.视频失效.getValue()) {
            // 视频失效 turns the dialog into a notice: the icon and give-up button are hidden,
            // invalidMessage replaces the text only when it is non-empty, and the button becomes
            // an acknowledgement.
            ivSet.setVisibility(View.GONE);
            tvGiveUp.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(invalidMessage)) {
                tvMessage.setText(invalidMessage);
            }
            tvSet.setText(R.string.ad_i_know);

        }

    }

    @OnClick({R.id.rl_set, R.id.iv_cancel, R.id.tv_give_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_give_up:
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rl_set:
                // The callback hears onButtonClick first and then, from dismiss, its dismiss call.
                if (callback != null && resultType != -1) {
                    callback.onButtonClick(buttonType);
                }
                dismiss();
                break;
            default:
        }
    }

    /**
     * 显示时判断activity是否有效,并捕获异常
     */
    @Override
    public void show() {
        try {
            // activity6 is the inherited activity field; showing is skipped when it is null or
            // finishing, and exceptions are logged under TAG.
            if (activity6 == null || activity6.isFinishing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> show", e);
        }
    }

    /**
     * 消失时判断activity是否有效,并捕获异常
     */
    @Override
    public void dismiss() {
        try {
            if (activity6 != null && !activity6.isFinishing()) {
                super.dismiss();
            }
            // The callback is notified even when super.dismiss was skipped because the activity is
            // gone.
            if (callback != null) {
                callback.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> dismiss", e);
        }
    }
}
