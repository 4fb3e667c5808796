/*
 * Fetches the remote app configuration, spreads it across local preference stores and app-wide
 * singletons, and then tells the splash view it succeeded. loadAppConfig checks connectivity, asks
 * the model for the config on an IO thread and handles the result on the main thread through a
 * ResultErrorSubscriber bound to the injected error handler. On success it picks the ad keys,
 * adjusts the review flags from installed packages, writes every setting and finally calls
 * onSuccess with the uid. Most failure paths switch the H5 tab off and report to the view, and a
 * domain-change callback may rerun the load once.
 */
package com.android.dmbz.xiu.app.splash;

import com.android.dmbz.xiu.model.entity.AdvertisConfig;
import com.android.dmbz.xiu.model.entity.AppConfig;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAppConfigResp;
import com.jess.arms.mvp.BasePresenter;

import app.ads.AdConfigManager;

import app.core.GuideConfig;
import app.core.H5TabManager;
import app.core.ResultErrorSubscriber;
import app.core.RuntimeConfig;
import app.core.PermissionConstants;

import app.util.NetworkMonitor;
import app.util.AppInstallChecker;
import app.util.PrefsStore;
import app.util.DeviceInfo;

import app.vip.VipFunctionConfig;

import prefs.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.contract.ISplashModel;
import app.contract.ISplashView;

import text.StringUtils;

public class BzSplashPresenter extends BasePresenter<ISplashModel, ISplashView> {
    /**
     * Supplied through field injection rather than the constructor, then passed to each
     * ResultErrorSubscriber that loadAppConfig creates; onDestroy drops the reference.
     */
    @Inject
    RxErrorHandler errorHandler;
    // 域名切换后只重试一次
    private boolean firstCallFlag=true;

    @Inject
    public BzSplashPresenter(ISplashModel model, ISplashView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        // Base class teardown runs first, and only then is the handler reference released.
        super.onDestroy();
        this.errorHandler =null;
    }

    public void  loadAppConfig(){
        try{
            if(NetworkMonitor.getInstance().isNetworkAvailable()){
                BaseReq req = new BaseReq();
                mRootView.onConfigRequestStart();
                // The request runs on the IO scheduler and results arrive on the Android main
                // thread, so every view and singleton update in the callbacks happens on the UI
                // thread.
                mModel.queryAppConfig(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {

                        })
                        .subscribe(new ResultErrorSubscriber<QueryAppConfigResp>(errorHandler){
                            @Override
                            public void onNext(QueryAppConfigResp queryAppConfigResp) {
                                try{
                                    // The base subscriber sees the response first; anything it
                                    // throws lands in the catch below, which disables the tab and
                                    // forwards the exception to the view.
                                    super.onNext(queryAppConfigResp);
                                    // If the view detached while the request was in flight,
                                    // nothing is cached: the H5 tab is switched off and the
                                    // response is dropped.
                                    if(mRootView==null){
                                        H5TabManager.getInstance().setTabEnabled(false);
                                        return;
                                    } else {
                                        if(queryAppConfigResp.isFlag()){
                                            AppConfig appConfig = queryAppConfigResp.getData();
                                            // 启动插屏广告是否达到此value后展示
                                            PrefsStore.getInstance().putNumber("start_ecpm",appConfig.getStart_ecpm());
                                            //广告key缓存
                                            String ttKey = StringUtils.isNotEmpty(appConfig.getTTAppId())?appConfig.getTTAppId():PermissionConstants.DEFAULT_TT_APP_ID;
                                            String ksKey = StringUtils.isNotEmpty(appConfig.getKSAppId())?appConfig.getKSAppId():PermissionConstants.DEFAULT_KS_APP_ID ;
                                            String gdtKey = StringUtils.isNotEmpty(appConfig.getGDTAppId())?appConfig.getGDTAppId():PermissionConstants.DEFAULT_GDT_APP_ID;
                                            // The three keys are cached before the view's
                                            // onAdKeysSaved callback so it can read them back; any
                                            // key the server sent empty has already been replaced
                                            // by its PermissionConstants default.
                                            PrefsStore.getInstance().putString("data_tt_ad_key",ttKey);
                                            PrefsStore.getInstance().putString("data_ks_ad_key",ksKey);
                                            PrefsStore.getInstance().putString("data_gdt_ad_key",gdtKey);
                                            mRootView.onAdKeysSaved();
                                            //先更新审核推广标志状态
                                            if(appConfig.isEnable_check_pkg()&&!appConfig.isVerified()&&appConfig.isShow_vip()&&appConfig.isShow_advertis()){
                                                // This check runs only when package checking is on,
                                                // the config is not yet verified, and both VIP and
                                                // ads are shown. Example: with all four conditions
                                                // met and one of checking_pkgs installed,
                                                // show_advertis becomes false and verified becomes
                                                // true. Because this happens before AdvertisConfig
                                                // is built and before key_verified is saved, both
                                                // see the adjusted values.
                                                boolean installed = AppInstallChecker.isAnyPackageInstalled(appConfig.getChecking_pkgs());
                                                if(installed){
                                                    appConfig.setShow_advertis(false);
                                                    appConfig.setVerified(true);
                                                }
                                            }
                                            //商品faq的具体维护类型
                                            PrefsStore.getInstance().putString("sp_faq_tabs",appConfig.getFaq_tabs());
                                            //广告服务器配置的广告和参数
                                            AdvertisConfig advertisConfig = new AdvertisConfig(appConfig);
                                            // The ad manager's current config is replaced with ad
                                            // settings derived from the possibly adjusted
                                            // appConfig.
                                            AdConfigManager.getInstance().setAdConfig(advertisConfig);
                                            //来电唤醒
                                            SpUtils.putBoolean("sp_show_incall_wake_new", appConfig.isShow_incoming_remind());

                                            H5TabManager.getInstance().updateTabConfig(appConfig);
                                            DeviceInfo.getInstance().setUid(appConfig.getUid());
                                            //存储版本更新信息
                                            PrefsStore.getInstance().putObject("version_info",appConfig.getVersion());
                                            //verified
                                            PrefsStore.getInstance().putBoolean("key_verified",appConfig.isVerified());
                                            //是否显示VIP
                                            PrefsStore.getInstance().putBoolean("show_vip",appConfig.isShow_vip());
                                            //是否显示快速清理广告
                                            PrefsStore.getInstance().putBoolean("sp_show_clear_ad",appConfig.getShowClearAdvertis());
                                            // key_verified is written to both PrefsStore and
                                            // SpUtils, so readers of either store get the same
                                            // value.
                                            SpUtils.putBoolean("key_verified", appConfig.isVerified());
                                            //无效的资源域名
                                            SpUtils.putString("invalid_res_domain", appConfig.getInvalid_res_domain());
                                            //有效的资源域名
                                            SpUtils.putString("valid_res_domain", appConfig.getValid_res_domain());
                                            //有效的ya.file域名
                                            SpUtils.putString("ya_file_domain", appConfig.getYa_file_domain());
                                            //FE是否可以唤醒
                                            SpUtils.putBoolean("key_enable_fe_wake", appConfig.isEnable_fe_wake());
                                            SpUtils.putString("favorite_column_key_word", appConfig.getFavorite_column_key_word());
                                            //是否开启广告引导开通VIP
                                            PrefsStore.getInstance().putBoolean("sp_show_guide_open_vip",appConfig.isShow_guide_open());
                                            //是否广告弹窗 引导VIP
                                            PrefsStore.getInstance().putBoolean("sp_ad_dialog_show_open_vip",appConfig.isShow_advertis_free());
                                            //是否显示评论引导
                                            GuideConfig.getInstance().setCommentGuideShown(appConfig.isShowCommentGuide());
                                            //是否显示紧急清理广告
                                            PrefsStore.getInstance().putBoolean("sp_show_urge_clear_adv",appConfig.isShow_urge_clear_adv());
                                            //是否显示订单弹窗广告
                                            PrefsStore.getInstance().putBoolean("sp_show_adv_order",appConfig.isShow_adv_order());
                                            //是否支持miui电话秀
                                            PrefsStore.getInstance().putBoolean("key_use_miui_icshow",appConfig.isUse_miui_icshow());
                                            //是否支持默认拨号设置
                                            PrefsStore.getInstance().putBoolean("key_enable_default_dialer",appConfig.isEnable_default_dialer());
                                            PrefsStore.getInstance().putBoolean("enable_music_search",appConfig.isEnable_music_search());
                                            PrefsStore.getInstance().putBoolean("enable_list_cate_rec_pop",appConfig.isEnable_list_cate_rec_pop());
                                            PrefsStore.getInstance().putBoolean("enable_video_cate_rec_pop",appConfig.isEnable_video_cate_rec_pop());
                                            GuideConfig.getInstance().setGuideDays(appConfig.getRingColumnsId());
                                            // The H5 tab is enabled only on this success path; the
                                            // failure branches of this method switch it off.
                                            H5TabManager.getInstance().setTabEnabled(true);
                                            //新客引导VIP页面
                                            PrefsStore.getInstance().putBoolean("show_new_user_guide",appConfig.isShow_new_user_guide());
                                            PrefsStore.getInstance().putBoolean("enable_new_user_vip_guide_pop",appConfig.isEnable_new_user_vip_guide_pop());
                                            //设置个人信息改造入口
                                            PrefsStore.getInstance().putBoolean("show_user_info_edit_enter",appConfig.isShow_info_edit_enter());
                                            // From here on, values go to the RuntimeConfig and
                                            // VipFunctionConfig singletons rather than to a
                                            // preference store; each setter takes the AppConfig
                                            // getter written beside it.
                                            RuntimeConfig.getInstance().setCanPublish(appConfig.isEnable_tt_video());
                                            RuntimeConfig.getInstance().setCanComment(appConfig.isEnable_tt_novel());
                                            RuntimeConfig.getInstance().setBindPhone(appConfig.isHide_order_page());
                                            RuntimeConfig.getInstance().setUpdateAvailable(appConfig.isShow_personalized());
                                            RuntimeConfig.getInstance().setGuideShown(appConfig.isShow_interest_page());
                                            RuntimeConfig.getInstance().setInviteEnabled(appConfig.isUse_wp_helper());
                                            RuntimeConfig.getInstance().loadAdCpmConfigs(appConfig.getAdv_price_map());
                                            VipFunctionConfig.getInstance().setConfig(appConfig.getOnly_vip_ability());
                                            // onSuccess is the last call, made after every value
                                            // is stored, so the view can rely on the caches being
                                            // filled.
                                            mRootView.onSuccess(appConfig.getUid());
                                        }else {
                                            // A failed response with code 9999 is ignored: the tab
                                            // state stays unchanged and the view gets no message
                                            // or error. Any other code disables the tab and shows
                                            // the server message.
                                            if(!"9999".equals(queryAppConfigResp.getCode())){
                                                H5TabManager.getInstance().setTabEnabled(false);
                                                mRootView.showMessage(queryAppConfigResp.getMsg());
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    H5TabManager.getInstance().setTabEnabled(false);
                                    if(mRootView!=null){
                                        mRootView.onError(e);
                                    }
                                }
                            }

                            @Override
                            public void onChangedUrl() {
                                if(firstCallFlag){
                                    // The reload starts before the flag is cleared; after that,
                                    // the flag blocks any later domain change from triggering
                                    // another reload.
                                    loadAppConfig();
                                    firstCallFlag = false;
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Base handling runs first, then the tab is disabled; the view is
                                // notified only if it is still attached.
                                super.onError(t);
                                H5TabManager.getInstance().setTabEnabled(false);
                                if(mRootView!=null){
                                    mRootView.onError(t);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }else {
                // When offline with a detached view, nothing happens and the H5 tab state is left
                // as it was.
                if(mRootView!=null){
                    H5TabManager.getInstance().setTabEnabled(false);
                    mRootView.onNetworkUnavailable();
                }
            }
        }catch (Throwable e){
            // This catches anything thrown while checking the network or building the
            // subscription, and handles it like a request error.
            e.printStackTrace();
            H5TabManager.getInstance().setTabEnabled(false);
            if(mRootView!=null){
                mRootView.onError(e);
            }
        }
    }

}
