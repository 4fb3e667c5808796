/*
 * Binds each view field of a FunnyPlayerWidget to a view found under a source view, and sets those
 * fields back to null on unbind. The constructor looks up every field by resource id and casts it
 * to the listed class. Utils.findRequiredViewAsType throws an IllegalStateException naming the
 * field when an id is absent or its view has another type. unbind may run once per binding: it
 * clears the stored target first, so a second call fails.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunnyPlayerWidget_ViewBinding implements Unbinder {
  /**
   * The widget whose fields are filled. It is non-null from construction until the first unbind
   * and null afterwards, which is how unbind detects a repeated call.
   */
  private FunnyPlayerWidget target;

  /**
   * Must run on the UI thread, after the layout holding all these ids is present under source.
   * Lookups run in order, so a missing id aborts part way and leaves the fields assigned before it
   * already set on the target.
   */
  @UiThread
  public FunnyPlayerWidget_ViewBinding(FunnyPlayerWidget target, View source) {
    this.target = target;

    // The player container, ad host and cover image come first in the lookup order, so a layout
    // without them fails before any other field is bound.
    target.mLayoutPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_player_container, "field 'mLayoutPlayerContainer'", RelativeLayout.class);
    target.mLayoutAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mLayoutAdContainer'", FrameLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mLayoutOperation = Utils.findRequiredViewAsType(source, R.id.cl_operation, "field 'mLayoutOperation'", ConstraintLayout.class);
    target.mLayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_operation, "field 'mLayoutBottomMenu'", LinearLayout.class);
    target.mTvGestureSet = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set, "field 'mTvGestureSet'", TextView.class);
    target.mIvAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'mIvAddVideo'", ImageView.class);
    target.mIvAddVideoHint = Utils.findRequiredViewAsType(source, R.id.iv_add_video_hint, "field 'mIvAddVideoHint'", ImageView.class);
    // The class argument, not the name prefix, sets the cast. mBtnSetSWallpaper is therefore a
    // TextView, and the layout must declare one under this id.
    target.mLayoutSetting = Utils.findRequiredViewAsType(source, R.id.rl_wallpaper_setting, "field 'mLayoutSetting'", RelativeLayout.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mIvSwitchVoice = Utils.findRequiredViewAsType(source, R.id.iv_switch_wallpaper_voice, "field 'mIvSwitchVoice'", ImageView.class);
    target.mTvSetLeft = Utils.findRequiredViewAsType(source, R.id.tv_set_left, "field 'mTvSetLeft'", TextView.class);
    target.mTvSetRight = Utils.findRequiredViewAsType(source, R.id.tv_set_right, "field 'mTvSetRight'", TextView.class);
    target.mBtnSetSWallpaper = Utils.findRequiredViewAsType(source, R.id.btn_set_swallpaper, "field 'mBtnSetSWallpaper'", TextView.class);
    target.mLlDownLoadAvatar = Utils.findRequiredViewAsType(source, R.id.ll_download_avatar, "field 'mLlDownLoadAvatar'", LinearLayout.class);
    target.mIvSkinBg = Utils.findRequiredViewAsType(source, R.id.iv_skin_bg, "field 'mIvSkinBg'", ImageView.class);
    target.mRlSkinSetting = Utils.findRequiredViewAsType(source, R.id.rl_skin_setting, "field 'mRlSkinSetting'", RelativeLayout.class);
    target.mSbSkin = Utils.findRequiredViewAsType(source, R.id.sk_skin, "field 'mSbSkin'", SeekBar.class);
    target.mTvSkinProgress = Utils.findRequiredViewAsType(source, R.id.tv_skin_progress, "field 'mTvSkinProgress'", TextView.class);
    target.mTvApplyWeChat = Utils.findRequiredViewAsType(source, R.id.tv_apply_we_chat, "field 'mTvApplyWeChat'", TextView.class);
    target.mTvApplyQQ = Utils.findRequiredViewAsType(source, R.id.tv_apply_qq, "field 'mTvApplyQQ'", TextView.class);
    target.mIvFunnyPreview = Utils.findRequiredViewAsType(source, R.id.iv_funny_preview, "field 'mIvFunnyPreview'", ImageView.class);
    target.mRlTimeWallpaper = Utils.findRequiredViewAsType(source, R.id.rl_time_wallpaper, "field 'mRlTimeWallpaper'", RelativeLayout.class);
    target.mIvTimeWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_time_wallpaper, "field 'mIvTimeWallpaper'", ImageView.class);
    target.mTvMorning = Utils.findRequiredViewAsType(source, R.id.tv_morning, "field 'mTvMorning'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvEvening = Utils.findRequiredViewAsType(source, R.id.tv_evening, "field 'mTvEvening'", TextView.class);
    target.mTvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'mTvNight'", TextView.class);
    // mIvBack must be an ImageButton and mIvSettings a TextView in the layout. A view of another
    // class under these ids makes the cast throw an IllegalStateException.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageButton.class);
    target.mIvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'mIvSettings'", TextView.class);
    // Ad labels and the download prompt are all required. A layout without the prompt views cannot
    // be bound by this class.
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_ad_title, "field 'mTvAdTitle'", TextView.class);
    target.mTvAdLogo = Utils.findRequiredViewAsType(source, R.id.tv_ad_logo, "field 'mTvAdLogo'", TextView.class);
    target.mIvAdDownload = Utils.findRequiredViewAsType(source, R.id.iv_ad_download, "field 'mIvAdDownload'", ImageView.class);
    target.mIvAdDownloadClose = Utils.findRequiredViewAsType(source, R.id.iv_ad_download_close, "field 'mIvAdDownloadClose'", ImageView.class);
    target.mTvAdDownloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_download_title, "field 'mTvAdDownloadTitle'", TextView.class);
    target.mTvAdDownloadDesc = Utils.findRequiredViewAsType(source, R.id.tv_ad_download_desc, "field 'mTvAdDownloadDesc'", TextView.class);
    target.mTvAdDownload = Utils.findRequiredViewAsType(source, R.id.tv_ad_download, "field 'mTvAdDownload'", TextView.class);
    target.mLayoutAdDownload = Utils.findRequiredViewAsType(source, R.id.cl_ad_download, "field 'mLayoutAdDownload'", ConstraintLayout.class);
    target.mRlGesture = Utils.findRequiredViewAsType(source, R.id.rl_gesture, "field 'mRlGesture'", RelativeLayout.class);
    // The gesture lock is cast to GestureLockViewGroup, so the view with id gesturelock must be
    // that class or a subclass of it.
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.gesturelock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // The chat background, avatar and three top images are all cast to SimpleDraweeView.
    target.mRlWeChatGroup = Utils.findRequiredViewAsType(source, R.id.rl_we_chat_group, "field 'mRlWeChatGroup'", RelativeLayout.class);
    target.mSdvChatBg = Utils.findRequiredViewAsType(source, R.id.sdv_chat_bg, "field 'mSdvChatBg'", SimpleDraweeView.class);
    target.mSdvChatAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_chat_avatar, "field 'mSdvChatAvatar'", SimpleDraweeView.class);
    target.mSdvChatTop1 = Utils.findRequiredViewAsType(source, R.id.sdv_chat_top_1, "field 'mSdvChatTop1'", SimpleDraweeView.class);
    target.mSdvChatTop2 = Utils.findRequiredViewAsType(source, R.id.sdv_chat_top_2, "field 'mSdvChatTop2'", SimpleDraweeView.class);
    target.mSdvChatTop3 = Utils.findRequiredViewAsType(source, R.id.sdv_chat_top_3, "field 'mSdvChatTop3'", SimpleDraweeView.class);
    // This is the last lookup. Reaching the end of the constructor means every field above is
    // non-null.
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the method null its own reference first and still reach the widget
    // to clear its fields.
    FunnyPlayerWidget target = this.target;
    // A second call finds the target already null and throws, so each binding is unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of a field on the widget fails with a NullPointerException instead
    // of reaching a stale view.
    target.mLayoutPlayerContainer = null;
    target.mLayoutAdContainer = null;
    target.mIvCover = null;
    target.mLayoutOperation = null;
    target.mLayoutBottomMenu = null;
    target.mTvGestureSet = null;
    target.mIvAddVideo = null;
    target.mIvAddVideoHint = null;
    target.mLayoutSetting = null;
    target.mTvSelectTime = null;
    target.mIvSwitchVoice = null;
    target.mTvSetLeft = null;
    target.mTvSetRight = null;
    target.mBtnSetSWallpaper = null;
    target.mLlDownLoadAvatar = null;
    target.mIvSkinBg = null;
    target.mRlSkinSetting = null;
    target.mSbSkin = null;
    target.mTvSkinProgress = null;
    target.mTvApplyWeChat = null;
    target.mTvApplyQQ = null;
    target.mIvFunnyPreview = null;
    target.mRlTimeWallpaper = null;
    target.mIvTimeWallpaper = null;
    target.mTvMorning = null;
    target.mTvDay = null;
    target.mTvEvening = null;
    target.mTvNight = null;
    target.mIvBack = null;
    target.mIvSettings = null;
    target.mTvAdTitle = null;
    target.mTvAdLogo = null;
    target.mIvAdDownload = null;
    target.mIvAdDownloadClose = null;
    target.mTvAdDownloadTitle = null;
    target.mTvAdDownloadDesc = null;
    target.mTvAdDownload = null;
    target.mLayoutAdDownload = null;
    target.mRlGesture = null;
    target.mGestureLockViewGroup = null;
    target.mTvState = null;
    target.mRlWeChatGroup = null;
    target.mSdvChatBg = null;
    target.mSdvChatAvatar = null;
    target.mSdvChatTop1 = null;
    target.mSdvChatTop2 = null;
    target.mSdvChatTop3 = null;
    target.mTvCourse = null;
  }
}
