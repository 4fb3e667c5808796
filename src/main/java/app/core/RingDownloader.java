/*
 * Downloads one ring item's audio file to a local path while driving an optional progress bar and
 * reporting each stage to a single listener. The constructor parses the item id and finds the
 * progress bar inside the given view. requestStoragePermission either goes straight to
 * startDownload or requests storage access first; a grant leads to startDownload, a permanent
 * denial opens settings and guide screens, and an ordinary denial shows a retry dialog.
 * startDownload skips the work when space is short or the file already exists, and otherwise
 * passes the URL and path to the downloader with a callback. Progress is posted through a
 * main-looper handler keyed by the ring id, and stage reports arrive only if setCallbacks ran
 * first.
 */
package app.core;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumBizType;
import com.galmevio.client.domain.enums.EnumDownloadRefreshType;
import com.galmevio.client.ui.view.RewardReTipDialog;

import app.task.MainHandler;
import callback.RingRefreshListener;
import tools.NetworkUtil;
import common.StorageChecker;
import common.ToastUtils;
import download.DownloadCallback;
import download.DownloadTask;
import downloader.Downloader;
import helper.RingHelper;
import permission.StoragePermission;
import request.PermissionChecker;
import app.util.LogUtils;

import java.io.File;
import java.util.List;

/**
 * <pre>
 *     desc   : 负责铃音下载工作
 * </pre>
 */
public class RingDownloader {
	public static final String TAG = "RingDownloader";
	private Activity activity;
	private RingItem ringItem;
	private ProgressBar progressBar;
	private Downloader downloader;
	private DownloadTask<File> downloadTask;
	/**
	 * ringId serves as the message "what", so the handler can ignore messages for other items;
	 * progress holds the last computed percentage.
	 */
	private int ringId, progress;
	private String filePath;
	private File targetFile;
	private View view;
	/**
	 * Each listener stays null until setCallbacks runs, and until then every stage report is
	 * skipped.
	 */
	private RingRefreshListener<Integer, Integer, RingItem> startCallback, prepareCallback, handler, errorCallback, successCallback;

	public RingDownloader(Activity activity,RingItem ringItem, View view) {
		this.activity = activity;
		this.ringItem = ringItem;
		this.view = view;
		init();
	}

	private void init() {
		// A non-numeric item id makes parseInt throw NumberFormatException, so construction fails.
		this.ringId = Integer.parseInt(ringItem.getId());
		downloader = new Downloader();
		// With a null view, progressBar stays null and every progress update is dropped.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			progressBar = view.findViewById(R.id.pb_download);
		}
	}

	/**
	 * The handler is bound to the main looper, so setProgress runs on the UI thread whichever
	 * thread posts the message.
	 */
	private MainHandler mainHandler = new MainHandler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int progress = msg.arg1;
			// With ringId 42, a message built by obtainMessage(42, 75, 0) moves the bar to 75, and
			// a message with what 7 is ignored.
			if (ringId == msg.what) {
				if (progressBar != null) {
					progressBar.setProgress(progress);
				}
			}
		}
	};

	public void requestStoragePermission() {
        // When storage access is missing, the runtime request's grant branch reaches startDownload
        // through handlePermissionResult(true).
        if(!PermissionChecker.hasPermissions(activity, PermissionConstants.Groups.STORAGE)) {
            PermissionChecker.from(activity)
				.runtimeRequest()
				.permissions(PermissionConstants.Groups.STORAGE)
				.onGranted(list -> onPermissionGranted(list))
				.onDenied(list -> onPermissionsResult(list))
				.start();
        } else {
			startDownload();
        }
	}

	private void onPermissionGranted(List list) {
		handlePermissionResult(true);
	}

	private void onPermissionsResult(List list) {
        // A permanent denial launches the settings intent with request code 265 and the guide
        // intent with code 111.
        if(PermissionChecker.isAlwaysDenied(activity, java.util.Arrays.asList(PermissionConstants.Groups.STORAGE))) {
            StoragePermission storagePermission = new StoragePermission();
			storagePermission.setDesc(storagePermission.getStorageDescRes());
            if (activity != null && !activity.isFinishing()) {
                LogUtils.logLocated("ringdev", " checkOrDownload..." + activity.toString());
                activity.startActivityForResult(storagePermission.createSettingsIntent(), 265);
                activity.startActivityForResult(storagePermission.createGuideIntent(), 111);
            }
        } else {
            handlePermissionResult(false);
        }
	}

	private void onRetryStoragePermission() {
		requestStoragePermission();
	}

	/**
	 * On the denied path, the dialog's retry action calls requestStoragePermission again, so the
	 * prompt can repeat until access is granted.
	 */
	private void handlePermissionResult(boolean isOk) {
		if (isOk) {
			startDownload();
		} else {
			String tipMessage = activity.getString(R.string.need_storage_permission);
			new RewardReTipDialog(activity, this::onRetryStoragePermission, tipMessage).show();
		}
	}

	public void startDownload() {
		// When StorageChecker reports too little space for the argument 5, the method returns
		// without firing any callback.
		if (!StorageChecker.hasEnoughSpace(activity, 5))
			return;
		filePath = RingHelper.getRingFilePath(ringItem);
		targetFile = new File(filePath);
		// An existing file is reported with the "already exists" code, and nothing is downloaded.
		if (targetFile.exists()) {
			if (startCallback != null)
				startCallback.onRefresh(EnumBizType.下载.getCode(), EnumDownloadRefreshType.铃音文件已存在.getCode(), ringItem);
			return;
		}
		if (prepareCallback != null)
			prepareCallback.onRefresh(EnumBizType.下载.getCode(), EnumDownloadRefreshType.下载前初始化.getCode(), ringItem);
		resetProgressState();
		DownloadCallback<File> handler = new DownloadCallback<File>() {

			@Override
			public void onSuccess(File result) {
				if (successCallback != null) {
					successCallback.onRefresh(EnumBizType.下载.getCode(), EnumDownloadRefreshType.下载成功.getCode(), ringItem);
				}
			}

			@Override
			public void onError(Throwable ex, int code, String message) {
				// The partial file is deleted and the path cleared on every error; offline, a toast
				// also shows and the progress resets.
				if (!NetworkUtil.isConnected(activity)) {
					ToastUtils.show(R.string.download_error);
					resetProgressState();
				}
				resetDownload();
				if (errorCallback != null) {
					errorCallback.onRefresh(EnumBizType.下载.getCode(), EnumDownloadRefreshType.下载失败.getCode(), ringItem);
				}
				super.onError(ex, code, message);
			}

			@Override
			public void onStart() {
				LogUtils.logLocated(TAG, "url: " + ringItem.getPlay_url());
			}

			// A count equal to a non-zero current gives 100. Otherwise the percentage truncates:
			// 512 of 2048 gives 25, and 0 of 0 gives NaN, which the cast turns into 0.
			@Override
			public void onProgress(long count, long current) {
				if (count == current && current > 0) {
					progress = 100;
				} else {
					progress = (int) ((current / (float) count) * 100);
				}
				LogUtils.logWarn(TAG, "current: " + current + ",count: " + count + ",progress: " + progress);
				mainHandler.obtainMessage(ringId, progress, 0).sendToTarget();
			}
		};
		this.downloadTask = downloader.download(ringItem.getPlay_url(), filePath, handler.enableProgress(true, 50));
	}

	private void resetProgressState() {
        if (progressBar == null) return;
		progressBar.setProgress(0);
	}

	/**
	 * The return value of delete is ignored, and the progress bar is not touched here.
	 */
	private void resetDownload() {
		if (targetFile != null) {
			targetFile.delete();
		}
		filePath = null;
		progress = 0;
	}

	public void setCallbacks(RingRefreshListener<Integer, Integer, RingItem> handler) {
		// A single listener receives every stage, and the second refresh argument, the
		// refresh-type code, tells the stages apart.
		this.startCallback =this.prepareCallback =this.handler=this.errorCallback=this.successCallback = handler;
	}
}
