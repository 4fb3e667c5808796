/*
 * Loads compilations 20 per page through the model and sends the growing list to the view. page
 * starts at 1; dropDown resets it, requestCompilations fetches the current page, and page goes up
 * only after a non-empty response that reports more data. compilations holds every page received
 * so far and is replaced when page 1 arrives. errorHandler is assigned from outside by
 * SpecialHomePresenterInjector.
 */
package com.android.dmbz.xiu.app.special.home;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.util.LogUtils;

import special.compilation.CompilationListModel;
import special.compilation.CompilationListView;

public class SpecialHomePresenter extends BasePresenter<CompilationListModel, CompilationListView> {
  /**
   * This field is package-private so SpecialHomePresenterInjector can assign it, and it is nulled
   * in onDestroy.
   */
  RxErrorHandler errorHandler;
  private int page = 1;
  private List<CompilationInfo> compilations = new ArrayList<>();

  public SpecialHomePresenter(CompilationListModel model, CompilationListView view) {
    super(model, view);
  }

  public void dropDown() {
    try {
      page = 1;
      requestCompilations();
    } catch (Exception e) {
      LogUtils.logException("sam", TAG + " -> dropDown", e);
    }
  }

  private static void onSubscribeStart(Disposable disposable) throws Exception {
    return;
  }

  private static void onFinallyHook() throws Exception {
    return;
  }

  public void requestCompilations() {
    // The request is built from the current page; for example, page 2 gives BaseQueryReq(2, 20).
    mModel.loadCompilations(new BaseQueryReq(page, 20))
      .subscribeOn(Schedulers.io())
      .doOnSubscribe((disposable) -> onSubscribeStart(disposable))
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> onFinallyHook())
      .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
      .subscribe(new ResultErrorSubscriber<QueryCompilationListResp>(errorHandler) {
        @Override
        public void onNext(QueryCompilationListResp req) {
          try {
            super.onNext(req);
            // A false flag, null data or an empty list is routed to onError with a blank
            // Throwable. Example: a refresh that returns no items calls showError(1, …), and the
            // fragment shows its empty view.
            if (req.isFlag() && req.getData() != null && !req.getData().isEmpty()) {
              // On page 1 a new list is started, so a refresh replaces the old items instead of
              // adding to them.
              if (page == 1) {
                compilations = new ArrayList<>();
              }
              compilations.addAll(req.getData());
              mRootView.onSuccess(compilations);
              mRootView.hasMore(req.has_more());
              // Example: page 1 returns items with has_more true, so page becomes 2 and the next
              // load-more asks for page 2.
              if (req.has_more()) {
                page++;
              }
            } else {
              onError(new Throwable());
            }
          } catch (Exception e) {
            // Exceptions thrown by the view callbacks above are printed and swallowed, so they do
            // not reach onError.
            e.printStackTrace();
          }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable throwable) {
          super.onError(throwable);
          // The view may already be detached when an error arrives, so it is checked before
          // showError is called.
          if (mRootView != null) {
            mRootView.showError(page, throwable);
          }
        }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
  }

}
