/*
 * Hosts one PhotoVideoFragment and relays activity-level events to it. initData pushes the page
 * path to LogReporter and places the fragment with the launching intent's extras, and finish pops
 * that page again. Back presses, results from started activities and web-pay statuses each go to
 * whatever sits in R.id.fragment_container, after an instanceof check. publishRecommend handles a
 * finished publish: it picks a delay from the two tab types, then onPublishSuccess sets the result
 * and closes the screen.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.di.component.AppComponent;

import callback.DialogCallback;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import event.MessageEvent;
import event.PublishVideoEvent;
import event.WatchAdEvent;

import app.log.LogReporter;

import manager.AppRouter;
import app.core.RingSetManager;

import app.pay.WebPayPresenter;

import common.ToastUtils;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;

public class PhotoVideoActivity extends BaseBzShowActivity {
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Returns the layout resource; that layout must contain R.id.fragment_container, because
     * initData and every fragment lookup below use that id.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_photo_video2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String evPath = getIntent().getStringExtra("data_ev_path");
        LogReporter.getInstance().pushPage(evPath);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PhotoVideoFragment photoVideoFragment = new PhotoVideoFragment();
        // The fragment gets the whole extras bundle, so it reads the same keys the caller put on
        // the intent, data_ev_path included.
        photoVideoFragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.fragment_container, photoVideoFragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, instead
        // of throwing; the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Order matters: stopUpload runs on every press before any decision. If shouldInterceptBack is
     * false or checkUnsavedChanges is true, the press is consumed and the screen stays open.
     * Otherwise a favorite tab sets RESULT_OK, openEditor runs and the activity finishes. With no
     * PhotoVideoFragment in the container nothing happens, and any Throwable is printed and the
     * activity finishes anyway.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);
            if (fragment instanceof PhotoVideoFragment) {
                PhotoVideoFragment photoVideoFragment = (PhotoVideoFragment) fragment;
                photoVideoFragment.stopUpload();
                if (!photoVideoFragment.shouldInterceptBack()) {
                    return;
                }
                if (photoVideoFragment.checkUnsavedChanges()) {
                    return;
                }
            }
            if (fragment instanceof PhotoVideoFragment) {
                PhotoVideoFragment photoVideoFragment = (PhotoVideoFragment) fragment;
                if(photoVideoFragment.isFavoriteTab()){
                    setResult(Activity.RESULT_OK);
                }
                photoVideoFragment.openEditor();
                finish();
            }
        }catch (Throwable e){
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 996 clears the home-shown guide flag and tells AppRouter; 997 sets it and runs doSetRing
     * with -2, forwarding both results to the fragment; 995 starts a WebPayPresenter whose status
     * callback reaches handlePayStatus. Other codes only reach the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 996){
            GuideConfig.getInstance().setShownOnHome(false);
            AppRouter.getInstance().onReturnFromSettings();
        } else if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            FragmentManager fm = getSupportFragmentManager();
            // Looked up once, before doSetRing, and captured by the callback; if it is null or
            // another type, both callbacks do nothing.
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);
            RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {
                @Override
                public void onSetResult(Boolean isSetByUser) {
                    if (fragment instanceof PhotoVideoFragment) {
                        PhotoVideoFragment photoVideoFragment = (PhotoVideoFragment) fragment;
                        photoVideoFragment.onRingtoneResult(isSetByUser);
                    }
                }

                @Override
                public void onRingerTypeResult(int isNewSetRingerType) {
                    if (fragment instanceof PhotoVideoFragment) {
                        PhotoVideoFragment photoVideoFragment = (PhotoVideoFragment) fragment;
                        photoVideoFragment.setByType(isNewSetRingerType);
                    }
                }

                @Override
                public void dismiss() {
                }
            });
        } else if (requestCode == 995) {
            String phoneNum = PrefsStore.getInstance().getString("mobile");
            int ageType = RuntimeConfig.getInstance().getAgeType();
            WebPayPresenter presenter = new WebPayPresenter(phoneNum, ageType,this, status -> handlePayStatus(ageType,status));
            presenter.waitAndFinish();
        }
    }

    /**
     * Checked in order: the first status value posts a WatchAdEvent carrying the age type, the
     * second shows a toast, and any other value fires the fragment's HandleClick callback, but
     * only when the container holds a PhotoVideoFragment.
     */
    private void handlePayStatus(int ageType,Integer type){
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if(type==EnumWebPayStatus.取消.getValue()){
            EventBusManager.getInstance().post(new WatchAdEvent(ageType));

        }else if (type==EnumWebPayStatus.强制签约.getValue()){
            ToastUtils.showToast("\u70b9\u51fb\u8bbe\u7f6e\u8fdb\u5165\u652f\u4ed8\u5b9d\u9875\u9762,\u70b9\u51fb\u540c\u610f\u534f\u8bae\u518d\u6765\u8bd5\u8bd5\u5427");
        }else if (fragment instanceof PhotoVideoFragment) {
            ((PhotoVideoFragment)fragment).onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
        }
    }

    /**
     * The result intent is set before finish, so the caller's onActivityResult sees publishSuccess
     * and the status value; the MessageEvent(true) post and the toast happen on the same call.
     */
    private void onPublishSuccess() {
        Intent intent = new Intent();
        intent.putExtra("publishSuccess", true);
        intent.putExtra("key_diy_video_status", EnumVideoStatusType.发布成功.getValue());
        setResult(Activity.RESULT_OK, intent);
        LogUtils.logLocated(TAG, "\u53d1\u5e03\u6210\u529f\u4e86");
        EventBusManager.getInstance().post(new MessageEvent(true));
        ToastHelper.getInstance().showTextToastSilently("\u4f5c\u54c1\u53d1\u5e03\u6210\u529f\uff0c\u53ef\u4ee5\u5728\u6211\u7684\u4f5c\u54c1\u4e2d\u67e5\u770b");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        LogReporter.getInstance().popPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Example: first equal to EnumTabType.做同款 gives a delay of 2000 and posts no
     * PublishVideoEvent; if neither tab matches 做同款 or 热门主题, the event is posted at once and the
     * delay stays 0. In both cases onPublishSuccess runs through ThreadUtils.postDelayed.
     */
    public void publishRecommend(int first,int second,Video video){
        LogUtils.logLocated("neil",TAG+" -> publishRecommend");
        RuntimeConfig.getInstance().setNotifyEnabled(true);
        int delay = 0;
        if (first == EnumTabType.做同款.getValue() || second == EnumTabType.做同款.getValue()) {
            delay = 2000;
        } else if (second == EnumTabType.热门主题.getValue()||first==EnumTabType.热门主题.getValue()) {
            delay = 2000;
        }
        else {
            EventBusManager.getInstance().post(new PublishVideoEvent(video, MainActivity.class.getSimpleName()));
        }
        // For 影集模板 with a non-null video the mould source URL is blanked, after the event above
        // may already have been posted with the same Video object.
        if (first == EnumTabType.影集模板.getValue()&&video!=null){
            video.setMouldSourceUrl("");
        }
        ThreadUtils.postDelayed(this::onPublishSuccess, delay);
    }
}
