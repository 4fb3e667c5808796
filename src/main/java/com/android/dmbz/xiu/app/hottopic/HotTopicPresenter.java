/*
 * Loads pages of hot-topic videos through the model on an IO thread and hands them to the view on
 * the main thread. It also collects and uncollects a video on the server and mirrors each change
 * into the local collection database. Collecting sends a save request, stores the related id the
 * server returns, and then inserts the video locally on a pool thread. Uncollecting calls the
 * server only when the video has a nonzero related id, and either way ends with a local delete on
 * a pool thread. The four collaborator fields are filled after construction by
 * HotTopicPresenter_MembersInjector and are cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.hottopic;

import android.app.Application;

import app.core.ResultErrorSubscriber;
import app.log.LogReporter;

import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.HotTopicReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BasePresenter;

import app.core.RuntimeConfig;

import hottopic.HotTopicService;
import hottopic.HotTopicView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jess.arms.utils.RxLifecycleUtils;

import app.util.LogUtils;
import app.util.ThreadUtils;

public class HotTopicPresenter extends BasePresenter<HotTopicService, HotTopicView>{
	/**
	 * Package-visible so the members injector can set it; every subscriber created below is built
	 * with this handler.
	 */
	RxErrorHandler errorHandler;
	RuntimeConfig cacheHelper;
	AppManager appManager;
	Application application;

	public HotTopicPresenter(HotTopicService model, HotTopicView rootView) {
		super(model, rootView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the injected references so a destroyed presenter no longer holds the application
		// or the app manager.
		this.errorHandler = null;
		cacheHelper = null;
		appManager = null;
		application = null;
	}

	public void toggleCollect(boolean collect, Video video) {
		if (collect){
			// The time is stamped before the save request so that both the server copy and the
			// local row carry it.
			video.setTime(System.currentTimeMillis());
			saveCollect(video);
		} else {
			deleteCollect(video);
		}
	}

	public void loadHotTopics(int pageNum) {
		mModel.queryHotTopic(new HotTopicReq(pageNum))
			  .subscribeOn(Schedulers.io())
			  .doOnSubscribe(disposable -> acceptDisposable(disposable))
			  .observeOn(AndroidSchedulers.mainThread())
			  .doFinally(HotTopicPresenter::onLoadFinally)
			  .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
			  .subscribe(new ResultErrorSubscriber<QueryVideoResp>(this.errorHandler) {
				  @Override
				  public void onNext(QueryVideoResp response) {
					  try {
						  super.onNext(response);
						  List<Video> serverData = response.getData();
						  // A false flag, a null list and an empty list all become
						  // onSuccess(null), so the view gets one signal for no data; for example,
						  // flag true with zero videos still sends null.
						  if (!response.isFlag() || serverData == null || serverData.isEmpty()) {
							  mRootView.onSuccess(null);
							  return;
						  }
						  mRootView.onSuccess(serverData);
					  } catch (Exception e) {
						  e.printStackTrace();
					  }
				  }

				  @Override
				  public void onComplete() {

				  }

				  @Override
				  public void onError(Throwable throwable) {
				  	super.onError(throwable);
					// A failed request is also reported as onSuccess(null), so the view treats an
					// error like an empty page.
					mRootView.onSuccess(null);
				  }
			  });
	}

	public void trackShare(Video video) {
		if (video != null) {
			new LogReporter.LogEventBuilder(LogReporter.getInstance())
					.resetEvPathCopy()
			;
		}
	}

	public void logShareOperate(Video video) {
		new LogReporter.LogEventBuilder(LogReporter.getInstance())
				.resetEvPathCopy()
				.withTypeCode(LogEnums.TAB_OPERATE.SHARE.ordinal())
				.withDuration(0)
		;
	}

	public void shareToPlatform(Video video, int platform) {
		new LogReporter.LogEventBuilder(LogReporter.getInstance())
				.resetEvPathCopy()
				.withTypeCode(LogEnums.TAB_OPERATE.SHARE.ordinal())
				.withDuration(0)
		;
		if (platform == EnumShareType.QQ好友.getValue()) {

		}
		else if (platform == EnumShareType.QQ空间.getValue()) {

		}
		else if (platform == EnumShareType.微信好友.getValue()) {

		}
		else if (platform == EnumShareType.微信朋友圈.getValue()) {

		}
		else if (platform == EnumShareType.保存本地.getValue()) {

		}
	}

	private void deleteCollect(Video video) {
		try {
			// A related id of 0 skips the server call and only removes the local row.
			if (video.getRelatedId() != 0) {
				mModel.deleteCollect(new DeleteCollectReq(video.getRelatedId()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new ResultErrorSubscriber<BaseResp>(this.errorHandler) {
							@Override
							public void onNext(BaseResp baseResp) {
								super.onNext(baseResp);

								// The local row is deleted for any non-null response, whatever its
								// flag; on an error the local row is kept.
								if (baseResp != null) {
									afterDeleteCollect(HotTopicPresenter.this, video);
									LogUtils.logLocated("jdoe", TAG + " -> onNext " + baseResp.isFlag());
								}
							}

							@Override
							public void onComplete() {
								super.onComplete();
							}

							@Override
							public void onError(Throwable throwable) {
								super.onError(throwable);
							}
						});
			} else {
				scheduleDeleteCollectFromDb(video);
			}
		} catch (Throwable e) {
			LogUtils.logException("jdoe", TAG + " -> deleteCollect ", e);
		}
	}

	/**
	 * Static helper that takes the presenter explicitly, called from inside the anonymous
	 * subscriber.
	 */
	static void afterDeleteCollect(HotTopicPresenter presenter, Video video) {
		presenter.scheduleDeleteCollectFromDb(video);
	}

	private void scheduleDeleteCollectFromDb(Video video) {
		// Database work runs on the ThreadUtils pool, off the main thread that delivers the
		// response.
		ThreadUtils.executeOnPool(() -> deleteCollectFromDb(video));
	}

	private void deleteCollectFromDb(Video video) {
		try {
			CollectionDatabase.getInstance().collectionDao().delete(video);
		} catch (Throwable e) {
			LogUtils.logException("jdoe", TAG + " -> saveCollectToDb ", e);
		}
	}

	// Nothing to do when the hot topic request is subscribed.
	private static void acceptDisposable(Disposable disposable) throws Exception {

	}

	// Nothing to do when the hot topic request ends.
	private static void onLoadFinally() throws Exception {

	}

	private void saveCollectToDb(Video video) {
		try {
			CollectionDatabase.getInstance().collectionDao().insert(video);
		} catch (Throwable e) {
			LogUtils.logException("jdoe", TAG + " -> saveCollectToDb ", e);
		}
	}

	private void saveCollect(Video video) {
		try {
			mModel.saveCollect(new SaveCollectReq(video))
				  .subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
				  .subscribe(new ResultErrorSubscriber<BaseResp>(this.errorHandler) {
					  @Override
					  public void onNext(BaseResp baseResp) {
						  super.onNext(baseResp);

						  // Only a flagged success updates the video; the data is read as a double
						  // and truncated, so 1234.0 becomes related id 1234.
						  if (baseResp != null && baseResp.isFlag()) {
							  video.setRelatedId(((int) ((double) baseResp.getData())));
							  video.setIsCollect(true);
							  afterSaveCollect(HotTopicPresenter.this, video);
						  }
					  }

					  @Override
					  public void onComplete() {
						  super.onComplete();
					  }

					  @Override
					  public void onError(Throwable throwable) {
						  super.onError(throwable);
						  // Even when the request fails, the video is still inserted locally,
						  // keeping whatever related id and collect state it already had.
						  afterSaveCollect(HotTopicPresenter.this, video);
					  }
				  });
		} catch (Throwable e) {
			LogUtils.logException("jdoe", TAG + " -> saveCollect ", e);
		}
	}

	static void afterSaveCollect(HotTopicPresenter presenter, Video video) {
		presenter.scheduleSaveCollectToDb(video);
	}

	private void scheduleSaveCollectToDb(Video video) {
		ThreadUtils.executeOnPool(() -> saveCollectToDb(video));
	}
}
