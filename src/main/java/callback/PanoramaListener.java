package callback;

import com.android.dmbz.xiu.model.entity.Video;

/**
 * Clicks on the player's buttons, passed to the screen that hosts the player.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface PanoramaListener extends CloseCallback {

    default void onSetWallpaper(Video v) {
        onSetWallpaperClick(v);
    }

    default void onSetWallpaperClick(Video v) {
        onSetGravityWallpaperClick(v);
    }

    default void onSetRingtone(Video v) {
        onSetAudioClick(v);
    }

    default void onSetAudioClick(Video v) {
    }

    default void onSetRingClick(Video v, boolean onlyAudio) {
    }

    default void onSetVideoRing(Video v) {
        onSetRingClick(v);
    }

    default void onSetRingClick(Video v) {
    }

    default void onSetLockScreen(Video v, boolean flag) {
        onSetLockScreenClick(v, flag);
    }

    default void onSetLockScreenClick(Video v, boolean flag) {
    }

    default void onSetLockScreenClick(Video v) {
    }

    default void onSetCallShow(Video v, boolean flag) {
        onSetCallShowClick(v, flag);
    }

    default void onSetCallShowClick(Video v, boolean flag) {
    }

    default void onSetChargeVideo(Video v) {
        onSetPowerVideoClick(v);
    }

    default void onSetPowerVideoClick(Video v) {
    }

    default void onChargeVideoClick(Video v) {
    }

    default void onCollectChanged(boolean collected, Video v, int from) {
        onCollect(collected, v, from);
    }

    default void onCollect(boolean collected, Video v, int from) {
    }

    default void onCollectClick(Video v) {
    }

    default void onCreatorClick(Video v) {
    }

    default void onRankClick(Video v) {
    }

    default void onCompilationClick(Video v) {
    }

    default void onDownload(Video v) {
        onDownloadClick(v);
    }

    default void onDownloadClick(Video v) {
        onDownloadVideo(v);
    }

    default void onDownloadVideo(Video v) {
    }

    default void onDownloadClick(Video v, boolean simple) {
    }

    default void onGestureSet(Video v) {
    }

    default void onGuideClick(Video v) {
    }

    default void onMakeTemplateClick(Video v) {
        onMouldMakeClick(v);
    }

    default void onMouldMakeClick(Video v) {
    }

    default void onOpenVipClick(Video v) {
        onRewardUnlockClick(v);
    }

    default void onRewardUnlockClick(Video v) {
    }

    default void onWallpaperAutoClick(Video v) {
        onAutoChangeClick(v);
    }

    default void onAutoChangeClick(Video v) {
    }

    default void onShareVideo(Video v) {
        onShareClick(v);
    }

    default void onShareClick(Video v) {
    }

    default void onHotClick(Video v) {
    }

    default void onHightClick(Video v) {
    }

    default void onCommentClick(Video v) {
    }

    default void onSetGravityWallpaperClick(Video v) {
    }

    default void onSetWeChatCallClick(Video v) {
    }

    default void onEditVideo(Video v) {
    }

    default void onSaveDraftClick(Video v) {
    }

    default void onDeleteClick(Video v) {
    }

    default void onLikeClick(Video v, boolean liked) {
    }

    default void onLikeVideo(Video v) {
    }

    default void onHotspotClick(int index, boolean flag) {
    }

    default void onSimilarClick(int index, boolean flag) {
    }

    default void onTabClick(int index, boolean flag) {
    }

    default void onBack(int type, boolean flag) {
        onBackClick(type, flag);
    }

    default void onBackClick(int type, boolean flag) {
    }

    default void onSwitchHd(Video v, boolean hd) {
    }

    default void onVideoBtnClick(Video v, int type) {
        onVideoButtonClick(v, type);
    }

    default void onVideoButtonClick(Video v, int type) {
        onSkinSetClick(v, type);
    }

    default void onSkinSetClick(Video v, int type) {
        onSetWeChatSkinClick(v, type);
    }

    default void onSetWeChatSkinClick(Video v, int type) {
    }

    default void onCategoriesSelected(String keyword) {
        onKeywordClick(keyword);
    }

    default void onKeywordClick(String keyword) {
    }

    default void onAddVideo() {
    }

    default void onClick() {
    }

    default void onClosePanorama() {
    }

    default void onCloseSetting() {
        onBackPress();
    }

    default void onBackPress() {
    }

    default void onWatchAd() {
        onShowRewardClick();
    }

    default void onShowRewardClick() {
    }

    default void onShowRewardCancel() {
    }

    default void onMoreClick() {
    }

    default void onEmptyClick() {
    }

    default void onDeleteClick() {
    }
}
