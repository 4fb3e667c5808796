/*
 * Fetches the column list through the model, keeps the latest successful result, and reports
 * success or failure to the view. The view reads the same list back by position through
 * getColumns, so page and click callbacks depend on it being filled.
 */
package com.android.dmbz.xiu.app.wallpaper.special;

import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.wallpaper.special.WallpaperSpecialModelContract;
import app.wallpaper.special.WallpaperSpecialView;

public class WallpaperSpecialPresenter
		extends BasePresenter<WallpaperSpecialModelContract, WallpaperSpecialView> {
	/**
	 * Set by the members injector after construction and cleared in onDestroy.
	 */
	RxErrorHandler errorHandler;

	private List<SpecialColumns> columns = new ArrayList<>();

	public WallpaperSpecialPresenter(WallpaperSpecialModelContract model, WallpaperSpecialView rootView) {
		super(model, rootView);
	}


	private static void showLoading(Disposable disposable) throws Exception {

	}

	private static void hideLoading() throws Exception {

	}

	public void requestColumns() {
		// The request runs on an IO thread, its callbacks arrive on the main thread, and the
		// subscription is tied to the view's lifecycle.
		mModel.querySpecialColumns(new BaseReq())
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading(disposable))
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> hideLoading())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.subscribe(new ResultErrorSubscriber<SpecialColumnsResp>(errorHandler) {
					@Override
					public void onNext(SpecialColumnsResp resp) {

						super.onNext(resp);
						if (mRootView != null) {
							// Success needs the flag set and a non-empty data list. Anything else
							// reports onError with a null throwable.
							if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
								// The list is replaced in place, so the view always refers to this
								// same instance.
								columns.clear();
								columns.addAll(resp.getData());
								mRootView.onSuccess(columns);
							} else {
								mRootView.onError(null);
							}
						}

					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);

						if (mRootView != null) {
							mRootView.onError(throwable);
						}
					}
				});
	}

	/**
	 * Returns the live list, not a copy. It stays empty until the first successful response.
	 */
	public List<SpecialColumns> getColumns() {
		return columns;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.errorHandler = null;
	}
}
