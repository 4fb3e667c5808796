package view;

import com.android.dmbz.xiu.model.entity.Video;

/**
 * Events the video pages (preview, set buttons, permission guides, page switches) report to the
 * fragment that sets a video as call show, ringtone, wallpaper or lock screen.
 */
public interface AccessibilityHelper {

    void onPreviewClick();

    void onLoadFailed(String message);

    void onSetPermissionCheck();

    void onVideoSelected(Video video);

    void onPermissionConfirmed();

    void onSetDefaultCallShow();

    void onVideoChanged(boolean changed, Video video, int position);

    void onPageChanged(int source, boolean refreshAll);

    void requestSpecifiedContactsPermission();

    void requestRingtonePermission();

    void onCountChanged(int source, boolean needAd);

    void onSetContactsClick();

    void onAdUnlockCancel();

    void onTypeChanged(int type, boolean changed);
}
