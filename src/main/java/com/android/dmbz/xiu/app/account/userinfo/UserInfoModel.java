/*
 * Supplies the presenter's data calls, each returning the Observable for one UserApi endpoint
 * obtained from the repository manager. The method names do not match the endpoints they reach:
 * uploadBaseInfo edits the nickname, uploadExtraInfo the avatar, uploadContactInfo the gender,
 * uploadSettings the birthday and uploadProfile the description. The gson and application fields
 * are set by UserInfoModel_MembersInjector and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.UploadUserInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.UserApi;

import userinfo.UserInfoService;

/**
 * 修改个人资料
 */
public class UserInfoModel extends BaseModel implements UserInfoService {

    public UserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 修改昵称
     */
    @Override
    public Observable<BaseResp> uploadBaseInfo(UploadUserInfoReq request) {
        // Each call asks the repository manager for the UserApi service instead of holding one in
        // a field.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).editNickName(request);
    }

    /**
     * 修改头像
     */
    @Override
    public Observable<BaseResp> uploadExtraInfo(UploadUserInfoReq request) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).editAvatar(request);
    }

    /**
     * 修改性别
     */
    @Override
    public Observable<BaseResp> uploadContactInfo(UploadUserInfoReq request) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).editGender(request);
    }

    /**
     * 修改生日
     */
    @Override
    public Observable<BaseResp> uploadSettings(UploadUserInfoReq request) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).editBirthday(request);
    }

    /**
     * Package-private so UserInfoModel_MembersInjector can set them.
     */
    Gson gson;
    Application application;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * 修改个人说明
     */
    @Override
    public Observable<BaseResp> uploadProfile(UploadUserInfoReq request) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).editDescription(request);
    }
}
