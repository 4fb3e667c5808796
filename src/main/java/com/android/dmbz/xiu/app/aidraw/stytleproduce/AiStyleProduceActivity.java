/*
 * Screen where the user picks one photo and sends it to be restyled, using a style code taken from
 * the launching intent. Tapping produce first checks membership. Non-members enter the VIP order
 * flow, while members may need a web contract check before submitAiImg runs. Submission is a chain
 * of three steps: the presenter fetches upload credentials, getImageAuthSuccess uploads photoPath
 * with them, and the upload's success asks the presenter to submit the returned media id with
 * styleCode. onSubmitImgResult then opens the waiting screen or shows the server message, and the
 * loading dialog shown at submission is hidden on every success or failure branch.
 */
package com.android.dmbz.xiu.app.aidraw.stytleproduce;

import app.provider.AiStyleProduceModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ResultCallback2;
import callback.UploadListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.core.VipOrderFlow;

import java.util.List;

import event.OpenVipEvent;

import org.simple.eventbus.Subscriber;

import app.util.GlideHelper;
import app.util.StringUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.OssUploader;
import app.util.PrefsStore;

import app.pay.WebPayPresenter;

import analytics.AnalyticsTracker;

import contract.AiStyleProduceSource;

import app.di.ActivityComponentBuilder;

import com.jess.arms.di.component.AppComponent;

public class AiStyleProduceActivity extends BaseBzShowActivity<AiStyleProducePresenter> implements AiStyleProduceSource {

    public static final String TAG = "AiStyleProduceActivity";

    @BindView(R.id.iv_image_preview)
    ImageView mIvImagePreview;

    /**
     * Created lazily in showLoadingDialog and set back to null on dismissal, so each submission
     * gets a fresh dialog whose progress text starts over.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Style identifier from the intent's "data" extra; it is passed unchanged to submitImg once
     * the upload succeeds.
     */
    private String styleCode;
    /**
     * Local path of the photo to upload. It starts from the "photo" extra and is replaced when the
     * picker returns a selection; a null or blank value stops the upload in getImageAuthSuccess.
     */
    private String photoPath;

    @Override
    public void initParms(Bundle parms) {
        try {
            styleCode = getIntent().getStringExtra("data");
            photoPath = getIntent().getStringExtra("photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ai_style_produce;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only preloads when the intent supplied a photo; otherwise nothing is loaded until the
        // picker returns one.
        if (photoPath != null)
            GlideHelper.loadRounded(mIvImagePreview, photoPath, 10);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ActivityComponentBuilder.builder().appComponent(appComponent)
                .module(new AiStyleProduceModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_produce, R.id.rl_photo_preview})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.rl_photo_preview) {
            Intent intent = new Intent(this, LocalPhotoSelectActivity.class);
            intent.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
            // The extra limits the picker to a single image, and request code 292 is the one
            // matched in onActivityResult.
            startActivityForResult(intent, 292);
        } else if (viewId == R.id.tv_produce) {
            AnalyticsTracker.onEvent("action_ai_style_produce_click", "立即生成");

            // 先判断会员
            if (DeviceInfo.isVip()) {
                // Members go through the contract check, which ends in submitAiImg either directly
                // or via onVipChecked. Non-members are sent into the VIP order flow and only
                // submit later, if an OpenVipEvent reports the membership opened.
                checkVipThenSubmit(this::onVipChecked);
            } else {
                new VipOrderFlow(this).startVipOrder(EnumOrderFrom.其他.getCode());
            }
        }
    }

    /**
     * Continuation handed to WebPayPresenter; it proceeds straight to submission.
     */
    private void onVipChecked(Integer isVip) {
        submitAiImg();
    }

    /**
     * Users with no stored profile, or without the web VIP flag, submit at once. Web VIP users
     * first have their contract queried by mobile number, and the presenter reports back through
     * callback.
     */
    private void checkVipThenSubmit(ResultCallback2<Integer> callback) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user == null || !user.isWeb_vip_user()) {
            submitAiImg();
        } else {
            new WebPayPresenter(user.getMobile(), EnumOrderFrom.其他.getCode(), this, callback).queryUserContract(user.getMobile());
        }
    }

    /**
     * Starts the credential request before showing the dialog. The presenter delivers results
     * through the main-thread scheduler, so no callback can run before this method returns and the
     * dialog is already up when they arrive. With no presenter injected nothing happens, not even
     * the dialog.
     */
    private void submitAiImg() {
        LogUtils.logLocated("mira", " -> submitAiImg");
        if (mPresenter != null) {
            mPresenter.requestUploadAuth();
            showLoadingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable t) {
        AiStyleProduceSource.super.onError(t);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results need RESULT_OK and data, and only the first path of the returned list is
        // used.
        if (requestCode == 292 && resultCode == RESULT_OK && data != null) {
            List<String> mSelectList = data.getStringArrayListExtra("key_widget_select_photo_list");
            if (mSelectList != null && mSelectList.size() > 0) {
                LogUtils.logLocated("mira", TAG + " -> select photo : " + mSelectList.get(0));
                // photoPath is updated only when the preview view is bound, so a selection
                // arriving with no view is dropped.
                if (this.mIvImagePreview != null) {
                    photoPath = mSelectList.get(0);
                    GlideHelper.loadRounded(mIvImagePreview, photoPath, 10);
                }
            }
        } else if (requestCode == 995) {
            String mobile = PrefsStore.getInstance().getString("mobile");
            new WebPayPresenter(mobile, EnumOrderFrom.其他.getCode(), this,
                    constractId -> handlePayStatus(constractId)).waitAndFinish();
        }
    }

    /**
     * Any status other than 取消 or 强制签约 broadcasts an opened OpenVipEvent, which onEventMainThread
     * turns into a submission. Those two statuses only show a toast asking the user to agree on
     * the payment page and tap generate again.
     */
    private static void handlePayStatus(Integer status) {
        if (status != EnumWebPayStatus.取消.getCode() && status != EnumWebPayStatus.强制签约.getCode()) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, EnumOrderFrom.其他.getCode()));
        } else {
            ToastHelper.getInstance().showTextToast("点击立即生成进入支付宝页面,点击同意后再来使用AI风格吧！");
        }
    }

    public void showLoadingDialog() {
        try {
            // No dialog is shown while the activity is finishing, and any throw from creating or
            // showing it is swallowed.
            if (!isFinishing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, "上传中...");
                }
                loadingDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        try {
            // Dismissal is posted to the UI thread because the upload callbacks call this from the
            // uploader's thread.
            runOnUiThread(this::dismissLoadingDialog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void getImageAuthSuccess(UploadInfo uploadInfo) {
        LogUtils.logLocated("mira", TAG + " -> getImageAuthSuccess : " + uploadInfo.toString());
        if (StringUtils.isNonBlank(photoPath)) {
            // The client is rebuilt from the freshly issued credentials before every upload,
            // including the target bucket and object name.
            OssUploader.getInstance().initClient(
                    uploadInfo.getEndpoint(),
                    uploadInfo.getAccessKeyId(),
                    uploadInfo.getAccessKeySecret(),
                    uploadInfo.getSecurityToken(),
                    uploadInfo.getBucketName(),
                    uploadInfo.getObjectName());
            OssUploader.getInstance().uploadAsync(photoPath, new UploadListener() {
                @Override
                public void onProgress(int progress) {
                    // Progress outside 1..100 is ignored; for example, 45 becomes the dialog text
                    // 上传中45%.
                    if (progress > 0 && progress <= 100) {
                        try {
                            runOnUiThread(() -> showProgress(progress));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    try {
                        LogUtils.logLocated("mira", TAG + " -> onSuccess : ");
                        hideLoadingDialog();
                        if (mPresenter != null) {
                            // The upload reports on its own thread; the lifecycle-bound request must start on the UI thread.
                            runOnUiThread(() -> mPresenter.submitImg(uploadInfo.getMediaId(), styleCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // Only toasts and hides the dialog; tapping generate again restarts from the
                    // credential request.
                    ToastHelper.getInstance().showTextToastSilently("网络异常，请稍后再试！");
                    hideLoadingDialog();
                }

                private void showProgress(int progress) {
                    if (loadingDialog != null)
                        loadingDialog.setProgressText("上传中" + progress + "%");
                }
            });
        } else {
            // Credentials are fetched before the photo is checked, so a missing photo is only
            // reported here, after the request round trip.
            hideLoadingDialog();
            ToastHelper.getInstance().showTextToastSilently("请先选择一张图片");
        }
    }

    @Override
    public void getAuthFailed() {
        LogUtils.logLocated("mira", TAG + " -> getAuthFailed");
        // The presenter shows the toast; this side only clears the dialog.
        hideLoadingDialog();
    }

    @Override
    public void onSubmitImgResult(int status, String returnMsg, String requestId) {
        // 0 失败 1 成功
        if (status == 1) {
            // On success the waiting screen receives the request id as "data" with data_from 1.
            // This screen then finishes, so back does not return to it.
            Intent intent = new Intent(this, AiWaitingActivity.class);
            intent.putExtra("data", requestId);
            intent.putExtra("data_from", 1);
            startActivity(intent);
            finish();
        } else {
            // For presenter-side failures returnMsg is the fixed queue-busy text.
            ToastHelper.getInstance().showTextToast(returnMsg);
        }
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("mira", TAG + " -> OpenVipEvent");
        // Events from other order sources are ignored, so purchases started elsewhere do not
        // trigger a submission here.
        if (event == null || event.getOrderFrom() != EnumOrderFrom.其他.getCode()) {
            return;
        }

        // Opened membership continues straight into submission; the not-supported case only
        // toasts.
        if (event.isOpened()) {
            submitAiImg();
        } else if (event.isNotSupported()) {
            ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
        }
    }
}
