/*
 * Drives setting a video as a video ring tone. startOrder picks the path: with a cached user it
 * calls checkFirstStep, otherwise it hands off to VipOrderFlow. checkFirstStep asks the server
 * whether the number is supported and already a VRBT member; members go straight to submitSetVrbt,
 * and others are sent to an order screen. validateVrbt2 and sendVrbtSms2 serve the SMS
 * verification path, where a validated user is stored and checkFirstStep is run again. Every
 * request runs on the io scheduler, delivers results on the main thread, and shares one loading
 * dialog and the user field.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import callback.ResultCallback2;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.req.SendVrbtSmsReq;
import com.galmevio.client.access.model.req.SetVrbtFirstStepReq;
import com.galmevio.client.access.model.req.SetVrbtReq;
import com.galmevio.client.access.model.req.ValidateVrbtReq;
import com.galmevio.client.access.model.resp.SendVrbtSmsResp;
import com.galmevio.client.access.model.resp.SetVrbtFirstStepResp;
import com.galmevio.client.access.model.resp.SetVrbtResp;
import com.galmevio.client.access.model.resp.ValidateVrbtResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.activity.IcShowVrbtOrderActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.mobileorder.MobileOrderPage;
import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;

import app.event.OrderResultEvent;

import app.dialog.LoadingDialog2;

import common.ActivityGuard;
import common.ToastUtils;

// 设视频彩铃业务的核心类
public class VrbtOrderPresenter {

    public final String tag = VrbtOrderPresenter.class.getSimpleName();
    private Activity activity;
    private Video video;
    private LoadingDialog2 loadingDialog;
    /**
     * User whose VRBT membership flag checkFirstStep updates and saves; it is set by startOrder
     * from the cache or by validateVrbt2 from the server, and stays null until one of them runs.
     */
    private User user;

    public VrbtOrderPresenter(Activity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    private RingService getRingService() {
        return RingServiceManager.getInstance().getService(RingService.class);
    }

    /**
     * Closes the order activity through ActivityUtils; the delay comes from the callers'
     * postDelayed, not from this method.
     */
    private void finishActivityDelayed() {
        ActivityUtils.finishOrderActivity(activity);
    }

    /**
     * Shows the not-supported toast and finishes the activity 20 ms later via
     * ThreadUtils.postDelayed; only sendVrbtSms2 reaches this path, while checkFirstStep shows the
     * same toast without finishing.
     */
    private void showNotSupportDelayed() {
        try {
            ToastUtils.show(R.string.not_support);

            // 始终延迟结束该页面
            ThreadUtils.postDelayed(() -> finishActivityDelayed(), 20);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void onSendSmsSubscribe(Disposable d) throws Exception {
    }

    private static void onFirstStepSubscribe(Disposable d) throws Exception {
    }

    private static void onValidateSubscribe(Disposable disposable) throws Exception {
    }

    private static void onSetVrbtSubscribe(Disposable disposable) throws Exception {
    }

    private void dismissLoadingIfShowing() {
        try {
            // When ActivityGuard.isInvalid reports the activity, the dialog is left untouched;
            // showLoadingDialog applies the same check before creating one.
            if (ActivityGuard.isInvalid(activity)) {
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private boolean onLoadingKeyDown(DialogInterface di, int keyCode, KeyEvent keyEvent) {
        // Reacts to the first back-key event only, not to repeats from a held key; dismissing the
        // dialog does not cancel the request, and its result is still handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            dismissLoadingIfShowing();
        }
        // Returning false leaves the key event unconsumed, so the dialog's default back handling
        // still runs.
        return false;
    }

    private void showLoadingDialog() {
        try {
            // Prevents a second dialog while one is showing; whichever request finishes first then
            // dismisses it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }

            if (ActivityGuard.isInvalid(activity)) {
                return;
            }

            String content = activity.getString(R.string.txt_loading);
            loadingDialog = new LoadingDialog2(activity, content, true);
            loadingDialog.show();
            loadingDialog.setOnKeyListener((di, keyCode, keyEvent) -> onLoadingKeyDown(di, keyCode, keyEvent));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens IcShowVrbtOrderActivity tagged with the 设视频彩铃 order source, unless that activity is
     * already on top, which avoids stacking a second copy.
     */
    private void openVrbtOrderActivity() {
        try {
            // 当前为icshowOrder，则不跳转到icshowOrder
            if (ActivityUtils.isTopActivity(activity, IcShowVrbtOrderActivity.class.getSimpleName())) {
                return;
            }

            Intent intent = new Intent(activity, IcShowVrbtOrderActivity.class);
            intent.putExtra("order_from", EnumOrderFrom.设视频彩铃.getCode());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /* ============================== 以下为网络接口 =====================================*/
    // 判断用户是否能设彩铃、是否支持
    public void checkFirstStep(SetVrbtFirstStepReq firstStepReq, boolean isSingleScreen) {
        showLoadingDialog();
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // onNext show toasts and dialogs and start activities; the other three requests follow the
        // same pattern.
        getRingService().setVrbtFirstStep(firstStepReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onFirstStepSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetVrbtFirstStepResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SetVrbtFirstStepResp resp) {
                        try {
                            dismissLoadingIfShowing();
                            // A null response shows a network-error toast, while onError only
                            // dismisses the dialog and prints the error, with no toast.
                            if (resp != null) {
                                LogUtils.logLocated("MOBILE_ORDER", tag + " -> checkStatus -> resp: " + resp.toString());
                                if (resp.isSupport()) {
                                    // The user is null when checkFirstStep runs before startOrder
                                    // or validateVrbt2 has set it; the membership update is then
                                    // skipped.
                                    if (user != null) {
                                        user.setMobile_vrbt_vip_user(resp.isVrbt_vip());
                                        PrefsStore.getInstance().putObject("user", user);
                                    }

                                    if (resp.isVrbt_vip()) {
                                        // Already a VRBT member: sets the video at once with the
                                        // request's mobile and the video's id, always with the
                                        // dialog enabled, whatever isSingleScreen is.
                                        submitSetVrbt(new SetVrbtReq(firstStepReq.getMobile(), video.getId()), true);

                                    } else {
                                        // Non-members order first: the single-screen path from
                                        // startOrder opens IcShowVrbtOrderActivity, and the path
                                        // from validateVrbt2 hands the mobile to MobileOrderPage.
                                        if (isSingleScreen) {
                                            openVrbtOrderActivity();

                                        } else {
                                            MobileOrderPage.getInstance().openOrder(activity, firstStepReq.getMobile());
                                        }
                                    }

                                } else {
                                    ToastUtils.show(R.string.not_support);
                                }

                            } else {
                                ToastUtils.show(R.string.net_error);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingIfShowing();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks an SMS verification for the request's mobile. On success the returned user becomes
     * the field value and is cached through refreshAfterLogin before checkFirstStep runs again
     * with isSingleScreen false.
     */
    public void validateVrbt2(ValidateVrbtReq validateVrbtReq) {
        showLoadingDialog();
        getRingService().validateVrbt(validateVrbtReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onValidateSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ValidateVrbtResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ValidateVrbtResp resp) {
                        try {
                            dismissLoadingIfShowing();
                            if (resp != null) {
                                LogUtils.logLocated("MOBILE_ORDER", tag + " -> validate -> resp: " + resp.toString());
                                if (resp.isValidate_status()) {
                                    user = resp.getUser();
                                    UserSessionHelper.refreshAfterLogin(GlobalApp.getAppContext(), user);

                                    // Runs after the cache is written, so a later startOrder finds
                                    // this user; the dialog was dismissed above and checkFirstStep
                                    // shows it again.
                                    checkFirstStep(new SetVrbtFirstStepReq(validateVrbtReq.getMobile()), false);

                                } else {
                                    ToastUtils.show(R.string.verify_error);
                                }

                            } else {
                                ToastUtils.show(R.string.net_error);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingIfShowing();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With a cached "user", the first step runs for that user's mobile; with none, the VIP order
     * flow starts instead, using the 设视频彩铃 order source.
     */
    public void startOrder() {
        user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            checkFirstStep(new SetVrbtFirstStepReq(user.getMobile()), true);

        } else {
            new VipOrderFlow(activity).startVipOrder(EnumOrderFrom.设视频彩铃.getCode());
        }
    }

    /**
     * Requests a verification SMS. The callback receives an empty string only when the service
     * supports the number and reports the SMS as sent; a null callback is skipped.
     */
    public void sendVrbtSms2(SendVrbtSmsReq req, ResultCallback2<String> callback) {
        showLoadingDialog();
        getRingService().sendVrbtSms(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSendSmsSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendVrbtSmsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendVrbtSmsResp resp) {
                        try {
                            dismissLoadingIfShowing();
                            if (resp != null) {
                                LogUtils.logLocated("MOBILE_ORDER", tag + " -> sendSms -> resp: " + resp.toString());
                                if (resp.isSupport()) {
                                    ToastUtils.show(resp.isSend_status() ? R.string.send_succeed : R.string.send_error);
                                    if (resp.isSend_status()) {
                                        if (callback != null) {
                                            callback.onResult("");
                                        }
                                    }
                                } else {
                                    showNotSupportDelayed();
                                }

                            } else {
                                ToastUtils.show(R.string.net_error);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingIfShowing();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the video as the ring tone; the dialog shows and hides only when isSingleScreen is
     * true, so with false no dialog appears.
     */
    public void submitSetVrbt(SetVrbtReq setVrbtReq, boolean isSingleScreen) {
        if (isSingleScreen) {
            showLoadingDialog();
        }
        getRingService().setVrbt(setVrbtReq)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSetVrbtSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetVrbtResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SetVrbtResp resp) {
                        try {
                            if (isSingleScreen) {
                                dismissLoadingIfShowing();
                            }
                            if (resp != null) {
                                LogUtils.logLocated("MOBILE_ORDER", tag + " -> setVrbt -> resp: " + resp.toString());
                                // Any non-null response, success or not, posts OrderResultEvent
                                // with the server's flag and message and then closes the order
                                // activity 20 ms later; a null response only shows a toast and
                                // leaves the screen open.
                                EventBusManager.getInstance().post(new OrderResultEvent(resp.isSuccessed(), resp.getShow_msg()));
                                ThreadUtils.postDelayed(() -> finishActivity(), 20);

                            } else {
                                ToastUtils.show(R.string.net_error);
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the dialog under the same isSingleScreen rule and leave
                        // the activity open.
                        if (isSingleScreen) {
                            dismissLoadingIfShowing();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void finishActivity() {
                        ActivityUtils.finishOrderActivity(activity);
                    }
                });
    }
}
