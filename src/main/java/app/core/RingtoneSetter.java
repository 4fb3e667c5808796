/*
 * Downloads a ring item's audio when needed and hands it to RingSetter to be set as the ringtone,
 * after checking that the app may write system settings. It is a lazily created singleton. Its
 * activity, ring item, pending flag and listener are shared by every call. prepareRing builds a
 * local file path from the item's name, author and id. It reuses an existing file, or downloads
 * the file with this object as the DownloadCallback, so in that case the setting step runs in
 * onSuccess. requestPermissions and openWriteSettings handle the runtime permission group and the
 * system write-settings screen, showing a re-tip dialog when permission is denied.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import callback.PlayCallback;

import com.android.ring.entity.RingItem;
import com.galmevio.base.core.localring.LocalRingInfo;
import com.galmevio.client.ui.view.PermissionReTipDialog;

import java.io.File;
import java.util.List;

import wallpaper.download.DownloadCallback;
import wallpaper.download.DownloadHelper;

import app.util.AppPaths;
import app.util.LogUtils;


import request.PermissionChecker;


import callback.ResultCallback;

import app.common.FileHelper;

import app.ring.RingSetter;

public class RingtoneSetter implements DownloadCallback {

    public static final String TAG = RingtoneSetter.class.getSimpleName();

    private static volatile RingtoneSetter instance;

    private Activity activity;
    private PlayCallback resultListener;

    private RingItem ringItem;
    private LocalRingInfo localRingInfo;
    private boolean canWriteSettings;
    private boolean pendingSet;

    private ResultCallback<String, String> callback;

    private RingtoneSetter() {
    }

    /**
     * Double-checked locking. The volatile field makes sure a thread that sees a non-null instance
     * also sees it fully built.
     */
    public static RingtoneSetter getInstance() {
        if (instance == null) {
            synchronized (RingtoneSetter.class) {
                if (instance == null) {
                    instance = new RingtoneSetter();
                }
            }
        }
        return instance;
    }

    /**
     * The granted list is ignored; any grant leads to the write-settings screen.
     */
    private void onPermissionGranted(final List<String> permissions) {
        openWriteSettings(true);
    }

    /**
     * Any denial shows the re-tip dialog instead of the settings screen.
     */
    private void onPermissionDenied(final List<String> permissions) {
        openWriteSettings(false);
    }

    /**
     * If the group is already held, it goes straight to the write-settings screen. Exceptions,
     * such as a null activity, are logged and swallowed.
     */
    public void requestPermissions() {
        try {
            if (!PermissionChecker.hasPermissions(activity,
                    PermissionConstants.Group.RING_SETTING)) {
                PermissionChecker.with(activity).runtime()
                        .permission(PermissionConstants.Group.RING_SETTING)
                        .onGranted(permissions -> onPermissionGranted(permissions))
                        .onDenied(permissions -> onPermissionDenied(permissions))
                        .start();
            } else {
                openWriteSettings(true);
            }
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> goToPermissionActivity", e);
        }
    }

    /**
     * The result comes back to the activity with request code 996. The home guide is marked as
     * shown only after the settings screen has been launched without throwing.
     */
    public void openWriteSettings(final boolean isOpen) {
        try {
            if (isOpen) {
                Uri selfPackageUri = Uri.parse("package:" + "com.nordedor.xiu");
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                activity.startActivityForResult(intent, 996);
                GuideConfig.getInstance().setShownOnHome(true);
            } else {
                new PermissionReTipDialog(activity).show();
            }
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> onAction", e);
        }
    }

    /**
     * Before API 23 there is no runtime write-settings grant, so writing is treated as allowed.
     */
    private void checkWriteSettings() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            canWriteSettings = android.provider.Settings.System.canWrite(activity);
        } else {
            canWriteSettings = true;
        }
    }

    public void applyRing() {
        applyRingWithListener(null);
    }

    /**
     * Does nothing unless a set is pending and an item is present. The callback fires with an
     * empty string and an empty array before the download or set starts, not after it finishes.
     */
    public void applyRingWithListener(PlayCallback listener) {
        if (pendingSet && ringItem != null) {
            checkWriteSettings();
            if (canWriteSettings) {
                if (callback != null) {
                    callback.onCallBack("", new String[0]);
                }
                prepareRing(listener);
            } else {
                // 跳转设置
                new PermissionReTipDialog(activity).show();
            }
        }
    }

    /**
     * Slashes are replaced with "·" so that name and author cannot add path segments. Example:
     * name "A/B", author "C", id 7 gives "A·B-C-7.mp3". resultListener is overwritten, so only the
     * latest caller's listener receives results.
     */
    private void prepareRing(PlayCallback listener) {
        resultListener = listener;
        String name3 = ringItem.getName().replaceAll("/", "·") + "-" + ringItem.getAuthor().replaceAll("/", "·") + "-" + ringItem.getId() + ".mp3";
        final String downloadPath = AppPaths.getAudioDir(activity.getApplicationContext()) + File.separator + name3;
        localRingInfo = new LocalRingInfo(ringItem.getName(), downloadPath);
        boolean isExist = FileHelper.exists(downloadPath);
        if (isExist) {
            RingSetter.getInstance().setRing(activity, 1, localRingInfo, resultListener);
        } else {
            DownloadHelper.getInstance().download(ringItem.getPlay_url(), downloadPath, this);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(long size) {
        // Uses the localRingInfo and listener from the latest prepareRing. If a second prepare
        // starts before the first download ends, this completion sets the second item.
        if (localRingInfo != null) {
            RingSetter.getInstance().setRing(activity, 1, localRingInfo, resultListener);
        }
    }

    @Override
    public void onError2(Exception e) {
        // A failed download reports false to the listener from the latest prepareRing call.
        if (resultListener != null) {
            resultListener.onResult(localRingInfo, null, false);
        }
    }
}
