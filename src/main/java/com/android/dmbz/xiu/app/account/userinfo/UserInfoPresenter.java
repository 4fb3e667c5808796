/*
 * Sends a single profile change to the server and reports success back to the activity. Each
 * public update method calls uploadUserInfo with an edit type; that builds an UploadUserInfoReq
 * with only the matching field set, picks the matching model call, subscribes on an IO thread and
 * observes on the main thread, bound to the view's lifecycle. On a successful response the
 * callback gets an empty string, and on a failed one the server message is toasted.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import com.android.dmbz.xiu.model.enums.EnumUserEditType;
import com.android.dmbz.xiu.model.req.UploadUserInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import userinfo.UserInfoService;
import userinfo.UserInfoView;

import util.StringHelper;
import app.util.LogUtils;

import common.ToastUtils;

import callback.ResultCallback2;

public class UserInfoPresenter extends BasePresenter<UserInfoService, UserInfoView> {

    /**
     * Set by UserInfoPresenter_MembersInjector and cleared in onDestroy; it is handed to each
     * ResultErrorSubscriber.
     */
    RxErrorHandler errorHandler;

    public UserInfoPresenter(UserInfoService userInfoService, UserInfoView userInfoView) {
        super(userInfoService, userInfoView);
    }

    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    /**
     * 按类型上传用户资料
     */
    private void uploadUserInfo(int model, String nickname, String profile, String avatar, int gender, String birthday, ResultCallback2<String> callback) {
        // With no model nothing is sent and the callback is never called.
        if (mModel != null) {
            Observable<BaseResp> observable = null;
            // The request arguments go in the order birthday, gender, description, nickname,
            // avatar; each branch fills one of them and leaves the others null or 0.
            if (model == EnumUserEditType.昵称.getValue()) {
                UploadUserInfoReq req = new UploadUserInfoReq(null, 0, null, nickname, null);
                observable = mModel.uploadBaseInfo(req);
            } else if (model == EnumUserEditType.简介.getValue()) {
                UploadUserInfoReq req = new UploadUserInfoReq(null, 0, profile, null, null);
                observable = mModel.uploadProfile(req);
            } else if (model == EnumUserEditType.头像.getValue()) {
                UploadUserInfoReq req = new UploadUserInfoReq(null, 0, null, null, avatar);
                observable = mModel.uploadExtraInfo(req);
            } else if (model == EnumUserEditType.性别.getValue()) {
                UploadUserInfoReq req = new UploadUserInfoReq(null, gender, null, null, null);
                observable = mModel.uploadContactInfo(req);
            } else if (model == EnumUserEditType.出生日期.getValue()) {
                UploadUserInfoReq req = new UploadUserInfoReq(birthday, 0, null, null, null);
                observable = mModel.uploadSettings(req);
            }
            // An edit type matching no branch leaves observable null, so nothing is sent.
            if (observable != null) {
                observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showLoading(disposable))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> hideLoading())
                        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                        .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                            @Override
                            public void onNext(BaseResp resp) {
                                super.onNext(resp);
                                if (resp != null) {
                                    LogUtils.logLocated("UserInfoActivity", "上传用户信息结果：" + resp.isFlag());
                                    // On success the callback gets "" rather than any data from
                                    // resp; on failure with a non-blank message the message is
                                    // toasted, and with a blank one nothing is shown.
                                    if (resp.isFlag()) {
                                        //根据类型修改本地缓存
                                        if (callback != null) {
                                            callback.onResult("");
                                        }
                                    } else if (StringHelper.isNonBlank(resp.getMsg())) {
                                        ToastUtils.show(resp.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Network and other stream errors go to ResultErrorSubscriber with
                                // errorHandler; the callback is not called.
                                super.onError(t);
                            }
                        });
            }
        }
    }

    /**
     * 修改头像
     */
    public void updateAvatar(String avatar, ResultCallback2<String> callback) {
        // The -1 gender in this and the other non-gender updates is never read, because only the
        // gender branch uses that argument.
        uploadUserInfo(EnumUserEditType.头像.getValue(), null, null, avatar, -1, null, callback);
    }

    /**
     * 修改生日
     */
    public void updateBirthday(String birthday, ResultCallback2<String> callback) {
        uploadUserInfo(EnumUserEditType.出生日期.getValue(), null, null, null, -1, birthday, callback);
    }

    /**
     * 修改简介
     */
    public void updateDescription(String profile, ResultCallback2<String> callback) {
        uploadUserInfo(EnumUserEditType.简介.getValue(), null, profile, null, -1, null, callback);
    }

    /**
     * Any int is passed through as the gender code without a range check.
     */
    public void updateGender(int type, ResultCallback2<String> callback) {
        uploadUserInfo(EnumUserEditType.性别.getValue(), null, null, null, type, null, callback);
    }

    public void updateNickname(String nickName, ResultCallback2<String> callback) {
        uploadUserInfo(EnumUserEditType.昵称.getValue(), nickName, null, null, -1, null, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

}
