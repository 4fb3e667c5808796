/*
 * Drives the wallpaper home view by issuing four network queries through the model: dynamic
 * categories, tab categories, home entry functions and search words. It reports each result or
 * failure back to the view. Every query runs on the io scheduler, delivers on the main thread and
 * is bound to the view's lifecycle. Each success path needs a true flag plus non-empty data, and
 * the two category lists are kept as fields and refilled in place. Separately, it loads user info
 * on a worker and saves it to preferences.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import app.core.ResultErrorSubscriber;

import app.task.AsyncWorker;

import app.tab.WallpaperHomeView;
import app.tab.WallpaperHomeService;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumWallpaperType;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperCategoryReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.BasePresenter;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import prefs.SpUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import biz.BizInterface;

import app.bridge.ContextBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;
import app.util.PrefsStore;

public class WallpaperHomePresenter extends BasePresenter<WallpaperHomeService, WallpaperHomeView>
{
    /**
     * Package-private so WallpaperHomePresenter_MembersInjector can assign it; every
     * ResultErrorSubscriber is built with it, and onDestroy sets it to null.
     */
    RxErrorHandler errorHandler;

    /**
     * Both lists are handed to the view by reference and refilled in place with clear then addAll,
     * so the view and getCategories see the same instance after each successful response. A failed
     * response leaves the previous contents untouched.
     */
    private List<Category> tabCategories = new ArrayList<>();
    private List<Category> dynamicCategories = new ArrayList<>();

    public WallpaperHomePresenter(WallpaperHomeService wallpaperService, WallpaperHomeView view)
    {
        super(wallpaperService, view);
    }

    public void queryDynamicCategories()
    {
        LogUtils.logLocated("dev", TAG + "-> doQueryCategory");
        // Asks for categories of type EnumWallpaperType.动态壁纸 with 3 as the second constructor
        // argument, whereas queryTabCategories passes 1.
        QueryWallpaperCategoryReq req = new QueryWallpaperCategoryReq(EnumWallpaperType.动态壁纸.getValue(),3);
      // Order matters: subscribeOn moves the request to io, and observeOn switches the later
      // operators and the subscriber to the main thread. bindToLifecycle ends the stream with the
      // view's lifecycle, so callbacks stop arriving.
      mModel.queryWallpaperCategories(req)
              .subscribeOn(Schedulers.io())
              .doOnSubscribe(disposable -> onDynamicCategoryStart(disposable))
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> onDynamicCategoryFinish())
              .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
              .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(errorHandler)
              {
                  @Override
                  public void onNext(QueryCategoryResp resp) {
                      super.onNext(resp);
                      // Each callback checks mRootView, because the presenter's view reference can
                      // be null by the time a response arrives.
                      if(mRootView != null)
                      {
                          // Success needs all three: flag true, data present and data non-empty.
                          // For example, flag true with an empty list still reaches onError(null).
                          if(resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty() )
                          {

                              dynamicCategories.clear();
                              dynamicCategories.addAll(resp.getData());

                              mRootView.showTabCategories(dynamicCategories);

                          }else
                          {
                              // A bad response passes null to the view's onError, so the view's
                              // onError has to accept null; transport failures below pass the real
                              // Throwable.
                              mRootView.onError(null);
                          }

                      }

                  }

                  // This empty override replaces the base onComplete, so completion triggers
                  // nothing here.
                  @Override
                  public void onComplete() {
                  }

                  @Override
                  public void onError(Throwable t) {
                    // The base handling runs first, then the view receives the same Throwable.
                    super.onError(t);
                    if(mRootView != null)
                      mRootView.onError(t);

                  }
              });
    }


    public void queryTabCategories(int tabType)
    {
        // Defaults to the dynamic type. Only a tabType equal to the value of EnumTabType.静态壁纸
        // switches to the static type, so any other value, unknown ones included, queries dynamic
        // categories.
        int type = EnumWallpaperType.动态壁纸.getValue();
        if (tabType == EnumTabType.静态壁纸.getValue())
        {
            type = EnumWallpaperType.静态壁纸.getValue();
        }
        QueryWallpaperCategoryReq req = new QueryWallpaperCategoryReq(type, 1);

        mModel.queryWallpaperCategories(req)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> onTabCategoryStart(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> onTabCategoryFinish())
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ResultErrorSubscriber<QueryCategoryResp>(errorHandler)
            {
                @Override
                public void onNext(QueryCategoryResp resp)
                {
                    super.onNext(resp);
                    if (mRootView != null)
                    {
                        if (resp.isFlag() && resp.getData() != null && !resp.getData()
                                                                            .isEmpty())
                        {

                            tabCategories.clear();
                            tabCategories.addAll(resp.getData());
                            // Tab categories go to onSuccess, while dynamic ones go to
                            // showTabCategories; this list is also what getCategories returns.
                            mRootView.onSuccess(tabCategories);

                        }
                        else
                        {
                            mRootView.onError(null);
                        }

                    }

                }

                @Override
                public void onComplete()
                {
                }

                @Override
                public void onError(Throwable t)
                {
                    super.onError(t);
                    if (mRootView != null)
                    {
                        mRootView.onError(t);
                    }

                }
            });

    }


    /**
     * 查询首页活动入口
     */
    public void queryHomeFunctionList()
    {
        LogUtils.logLocated("dev", TAG + "-> doQueryHomeFunctionList");
        // Sends 1 as the QueryHomeEnterReq argument; returned data goes straight to the view and
        // is not stored.
        mModel.queryHomeFunctions(new QueryHomeEnterReq(1))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onHomeFunctionStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onHomeFunctionFinish())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<HomeFunctionResp>(errorHandler)
                {
                    @Override
                    public void onNext(HomeFunctionResp resp) {
                        super.onNext(resp);
                        if (mRootView != null)
                        {
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty())
                            {
                                mRootView.showHomeFunctions(resp.getData());

                            } else
                            {
                                // Unlike the category queries, a bad response goes through this
                                // subscriber's own onError. The base error handling therefore
                                // runs, and the view gets onHomeFunctionsFailed instead of
                                // onError.
                                onError(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null)
                            mRootView.onHomeFunctionsFailed();
                    }
                });

    }

    public void querySearchWords()
    {
        LogUtils.logLocated("dev", TAG + "-> doQueryCategory");
        // Sends a plain BaseReq with no query fields; results go to showSearchWords and nothing is
        // cached.
        mModel.querySearchWords(new BaseReq())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSearchWordsStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onSearchWordsFinish())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SearchWordsResp>(errorHandler)
                {
                    @Override
                    public void onNext(SearchWordsResp resp) {
                        super.onNext(resp);
                        if(mRootView != null)
                        {
                            if(resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty() )
                            {

                                mRootView.showSearchWords(resp.getData());

                            }else
                            {
                                // Same routing as the home functions: a false flag, null data or
                                // an empty list ends in onSearchWordsFailed through this
                                // subscriber's onError.
                                onError(new Throwable());
                            }

                        }

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mRootView != null)
                            mRootView.onSearchWordsFailed();

                    }
                });

    }


    /**
     * Empty hooks used by doOnSubscribe and doFinally. Their throws Exception clauses match
     * RxJava's Consumer and Action, so they can be given bodies without changing the call sites.
     */
    private static void onTabCategoryStart(Disposable disposable) throws Exception
    {
    }

    private static void onTabCategoryFinish() throws Exception
    {
    }

    private static void onDynamicCategoryStart(Disposable disposable) throws Exception
    {
    }

    private static void onDynamicCategoryFinish() throws Exception {
    }

    private static void onHomeFunctionStart(Disposable disposable) throws Exception {
    }

    private static void onHomeFunctionFinish() throws Exception {
    }



    private static void onSearchWordsStart(Disposable disposable) throws Exception
    {
    }

    private static void onSearchWordsFinish() throws Exception
    {
    }


    /**
     * Returns the live tabCategories list, not a copy. It stays empty until queryTabCategories
     * first succeeds and changes whenever a later query succeeds.
     */
    public List<Category> getCategories()
    {
        return tabCategories;
    }


    /**
     * Loads the user's info in the background and stores user, mobile and VIP state.
     * @param account
     */
    public void loadUserInfo(String account)
    {
        BizInterface bizInterface = ContextBridge.getManager(GlobalApp.getAppContext());
        AsyncWorker.WorkCallback work = new AsyncWorker.WorkCallback() {

            // Written by doInBackground and read by onComplete, so onComplete sees only the result
            // of this one lookup.
            QueryUserInfoRingResp userInfo;

            // Errors are dropped with no view callback and no stored change.
            @Override
            public void onError(Exception err) {

            }

            @Override
            public void doInBackground() {
                // Passes the codes of EnumOrderFrom.浮动入口 and EnumLoginType.订购 and an empty final
                // argument; the result may be null, which onComplete checks.
                userInfo =  bizInterface.queryUserInfo(account, EnumOrderFrom.浮动入口.getCode(),EnumLoginType.订购.getCode(),"");
            }

            @Override
            public void onComplete() {
                // Nothing is written unless both the response and its user are non-null, so an
                // empty lookup keeps whatever was stored before.
                if(userInfo != null && userInfo.getUser()!= null)
                {
                    PrefsStore.getInstance().putObject("user", userInfo.getUser());
                    PrefsStore.getInstance().putString("mobile", userInfo.getUser().getMobile());
                    // The mobile number is written to both PrefsStore and SpUtils under the same
                    // key, so readers of either store see it.
                    SpUtils.putString("mobile",
                            userInfo.getUser().getMobile());
                    PrefsStore.getInstance().putBoolean("is_vip",userInfo.getUser().isVip_user());
                }
            }
        };
        AsyncWorker.start(work);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected handler after the base cleanup.
        this.errorHandler = null;

    }
}
