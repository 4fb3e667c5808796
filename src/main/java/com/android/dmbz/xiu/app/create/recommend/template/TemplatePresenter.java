/*
 * Loads template pages of 20 items for one category and keeps the accumulated list that the
 * fragment's adapter displays. dropDown resets paging and calls loadTemplates. Each successful
 * page replaces the list when it is page 1 and is appended otherwise, then insertAds splices in
 * feed ads, and the list is pushed to the view with the range of new items. currentPage advances
 * only when the server reports more data, and adPosition records where the ad scan stopped, so the
 * next page is not rescanned. Empty or unsuccessful responses are routed to the view's onError.
 */
package com.android.dmbz.xiu.app.create.recommend.template;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.req.QueryTemplatePageReq;
import com.android.dmbz.xiu.model.resp.TemplateResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;

import app.template.TemplateService;
import app.template.TemplateView;

import event.AdShowEvent;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;
import app.util.PrefsStore;

public class TemplatePresenter extends BasePresenter<TemplateService, TemplateView> {

  /**
   * Page to request next; starts at 1 and is reset by dropDown.
   */
  private int currentPage = 1;

  private List<TemplateInfo> templateList = new ArrayList<>();

  /**
   * Set by the fragment before the first load and sent with every request.
   */
  private int categoryId = 1;

  /**
   * Set through TemplatePresenterInjector and cleared in onDestroy.
   */
  RxErrorHandler rxErrorHandler;

  public TemplatePresenter(TemplateService model, TemplateView rootView) {
    super(model, rootView);
  }

  private static void showLoading(Disposable d) throws Exception {

  }

  private static void hideLoading() throws Exception {

  }

  public void dropDown() {
    try {
      // Resetting adPosition together with the page makes insertAds scan the new first page from
      // index 0.
      currentPage = 1;

      adPosition = 0;
      loadTemplates();
    } catch (Exception e) {
      LogUtils.logException("dev", TAG + " -> dropDown", e);
    }
  }

  // 下一次检查广告插入时的起始位置
  private int adPosition;

  public void insertAds() {
    try {
      // 如果开启了视频图片列表信息流广告
      if (AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
        // A stored value of 0 falls back to the defaults, 5 for frequency and 4 for position.
        int adFrequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
        if (adFrequence == 0) {
          adFrequence = 5;
        }

        int adShowPosition = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
        if (adShowPosition == 0) {
          adShowPosition = 4;
        }

        // The size is re-read on each pass, so inserted ads extend the scan. With position 4 and
        // frequency 5, ads go at index 3 and then wherever index+1 exceeds 4 by a multiple of 5:
        // 8, 13, 18 and so on, each only if the cache returns a TTFeedAd.
        for(int index = adPosition; index <= templateList.size(); index++){
          if (index > 0) {//第一个position为0
            if (index == adShowPosition - 1 || ((index + 1) > adShowPosition && (((index + 1) - adShowPosition) % adFrequence) == 0)) {
              Object ad = NativeAdCache.getInstance().getNativeFeedAd();
              if (ad instanceof TTFeedAd) {
                adPosition = index + 1;

                TTFeedAd ttFeedAd = (TTFeedAd) ad;

                adTemplate = new TemplateInfo();
                adTemplate.setTtFeedAd(ttFeedAd);

                templateList.add(index, adTemplate);
              }
            }
          }
        }

        // The next call starts checking from the end of the current list, so items already scanned
        // are not checked again.
        adPosition = templateList.size();
        // Posted whenever feed ads are enabled, whether or not any ad was inserted.
        EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getCode()));
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private TemplateInfo adTemplate;

  /**
   * Returns the live list, not a copy; page 1 replaces the object, so earlier references stop
   * seeing updates.
   */
  public List<TemplateInfo> getTemplateList() {
    return templateList;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.rxErrorHandler = null;
  }

  public void loadTemplates() {
    // The page size is fixed at 20. The request runs on the io scheduler, results arrive on the
    // main thread, and the subscription ends with the view's lifecycle.
    mModel.queryTemplatePage(new QueryTemplatePageReq(currentPage, 20, categoryId))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> showLoading(disposable))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> hideLoading())
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ResultErrorSubscriber<TemplateResp>(rxErrorHandler) {
              @Override
              public void onComplete() {

              }

              @Override
              public void onNext(TemplateResp result) {
                super.onNext(result);

                if (mRootView != null) {
                  if (result.isFlag()) {
                    if (result.getData() != null && !result.getData().isEmpty()) {
                      // Page 1 starts a fresh list, which drops earlier pages and their ads.
                      if (currentPage == 1) {
                        templateList = new ArrayList<>();
                      }

                      // start, together with the size after insertAds, bounds the new range, ads
                      // included.
                      int start = templateList.size();
                      templateList.addAll(result.getData());

                      insertAds();

                      mRootView.showTemplates(currentPage, templateList, start, templateList.size() - start);
                      mRootView.hasMore(result.has_more());

                      if(result.has_more()){
                        // Advanced only when has_more is set, so the next loadTemplates asks for
                        // the following page.
                        currentPage++;

                        // 记录分页日志
                        LogUtils.logLocated("dev", TemplatePresenter.this.TAG + " -> doQueryCategoryVideos -> currPageIndex: " + currentPage + ", pageSize: " + 20);
                      }

                    }else {
                      // An empty page, even a later one, is reported as an error, and the view
                      // shows its empty layout.
                      this.onError(new Throwable());
                    }
                  }else {
                    this.onError(new Throwable());
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);

                if (mRootView != null) {
                  // Forwarded only while a view is attached.
                  mRootView.onError(e);
                }
              }
            });
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }
}
