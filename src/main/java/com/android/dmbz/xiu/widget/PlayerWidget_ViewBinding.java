/*
 * Finds each view PlayerWidget needs in the source view by id, checks its type and stores it in
 * the matching field, and unbind later nulls the same fields in the same order. No click listeners
 * are set, so binding and unbinding touch only the fields. The constructor stops at the first id
 * the layout lacks or the first view of the wrong type, so PlayerWidget's layout must provide
 * every id listed here.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;

/**
 * PlayerWidget's bound fields are assigned directly from here, so they must stay visible to this
 * package and must not be private.
 */
public class PlayerWidget_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null here means bindings were already cleared.
   */
  private PlayerWidget target;

  /**
   * Run on the UI thread with a source view that contains every id below.
   */
  @UiThread
  public PlayerWidget_ViewBinding(PlayerWidget target, View source) {
    this.target = target;

    // Each cast is checked against the class given here, not the field's own type, so changing an
    // element in the layout means changing the class here too; fl_player_container is expected to
    // be a RelativeLayout.
    target.mLayoutPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_player_container, "field 'mLayoutPlayerContainer'", RelativeLayout.class);
    target.mLayoutAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mLayoutAdContainer'", FrameLayout.class);
    // The cover must be a Fresco SimpleDraweeView in the layout.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    // Banner comes from the com.youth.banner library and must be that class or a subclass.
    target.mBannerCover = Utils.findRequiredViewAsType(source, R.id.banner_cover, "field 'mBannerCover'", Banner.class);
    // No type is given, so any view type passes and the field holds a plain View.
    target.mViewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'mViewSpace'");
    // tv_banner_collections feeds mTvCollections; tv_collection below feeds the separate
    // mTvCollection.
    target.mTvCollections = Utils.findRequiredViewAsType(source, R.id.tv_banner_collections, "field 'mTvCollections'", TextView.class);
    // Written with the fully qualified R, which is the same class as the imported one, so the id
    // is unchanged.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Each ImageView lookup also accepts any ImageView subclass, such as ImageButton.
    target.mIvVipUse = Utils.findRequiredViewAsType(source, R.id.iv_vip_video, "field 'mIvVipUse'", ImageView.class);
    target.mIvSimilar = Utils.findRequiredViewAsType(source, R.id.iv_similar_video, "field 'mIvSimilar'", ImageView.class);
    target.mIvSwitchHd = Utils.findRequiredViewAsType(source, R.id.iv_switch_hd, "field 'mIvSwitchHd'", ImageView.class);
    target.mIvMakeTemplate = Utils.findRequiredViewAsType(source, R.id.iv_make_template, "field 'mIvMakeTemplate'", ImageView.class);
    // Two ConstraintLayout containers from the AndroidX constraintlayout library.
    target.mLayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'mLayoutBottomMenu'", ConstraintLayout.class);
    target.mLayoutOperation = Utils.findRequiredViewAsType(source, R.id.cl_operation, "field 'mLayoutOperation'", ConstraintLayout.class);
    target.mTvSetIcShow = Utils.findRequiredViewAsType(source, R.id.tv_set_icshow, "field 'mTvSetIcShow'", TextView.class);
    // The static and dynamic wallpaper rows are LinearLayouts; their text views are looked up
    // separately.
    target.mLlSetDynamicWallpaper = Utils.findRequiredViewAsType(source, R.id.ll_set_dynamic_wallpaper, "field 'mLlSetDynamicWallpaper'", LinearLayout.class);
    target.mTvSetWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_set_dynamic_wallpaper, "field 'mTvSetWallpaper'", TextView.class);
    target.mLlSetStaticWallpaper = Utils.findRequiredViewAsType(source, R.id.ll_set_static_wallpaper, "field 'mLlSetStaticWallpaper'", LinearLayout.class);
    // Checked as TextView, so a Button in the layout also passes since Button extends TextView.
    target.mBtnSetSWallpaper = Utils.findRequiredViewAsType(source, R.id.btn_set_swallpaper, "field 'mBtnSetSWallpaper'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mTvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'mTvRingtone'", TextView.class);
    target.mTvLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_lockScreen, "field 'mTvLockScreen'", TextView.class);
    target.mTvTextLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen'", TextView.class);
    // mIvSkinBg, mRlSkinSetting, mTvSkinProgress and mSeekSkin are four independent lookups;
    // nothing here ties the seek bar to the progress text.
    target.mIvSkinBg = Utils.findRequiredViewAsType(source, R.id.iv_skin_bg, "field 'mIvSkinBg'", ImageView.class);
    target.mRlSkinSetting = Utils.findRequiredViewAsType(source, R.id.rl_skin_setting, "field 'mRlSkinSetting'", RelativeLayout.class);
    target.mTvSkinProgress = Utils.findRequiredViewAsType(source, R.id.tv_skin_progress, "field 'mTvSkinProgress'", TextView.class);
    // A SeekBar is required here; a plain ProgressBar would fail the check.
    target.mSeekSkin = Utils.findRequiredViewAsType(source, R.id.sk_skin, "field 'mSeekSkin'", SeekBar.class);
    target.mIvVideoMask = Utils.findRequiredViewAsType(source, R.id.iv_video_mask, "field 'mIvVideoMask'", ImageView.class);
    target.mTvWallpaperAuto = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_auto, "field 'mTvWallpaperAuto'", TextView.class);
    // iv_back must be an ImageButton or subclass; a plain ImageView would throw.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageButton.class);
    target.mLayoutOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mLayoutOperate'", LinearLayout.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvGuideView = Utils.findRequiredViewAsType(source, R.id.tv_guide_view, "field 'mTvGuideView'", TextView.class);
    // Also uses the fully qualified R, with the same effect as at tv_title.
    target.mTvClose = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    // The view with id iv_pause is stored in mIvStartPlay, so searching by field name will not
    // find the id.
    target.mIvStartPlay = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvStartPlay'", ImageView.class);
    // The id repeats 'ad' as written; it must match the layout exactly.
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_ad_title, "field 'mTvAdTitle'", TextView.class);
    target.mTvAdLogo = Utils.findRequiredViewAsType(source, R.id.tv_ad_logo, "field 'mTvAdLogo'", TextView.class);
    target.mIvOpenVip = Utils.findRequiredViewAsType(source, R.id.iv_open_vip, "field 'mIvOpenVip'", ImageView.class);
    // The ad download views, from icon to container, are bound one by one, and each must exist in
    // the layout even if it is hidden at runtime.
    target.mIvAdDownload = Utils.findRequiredViewAsType(source, R.id.iv_ad_download, "field 'mIvAdDownload'", ImageView.class);
    target.mIvAdDownloadClose = Utils.findRequiredViewAsType(source, R.id.iv_ad_download_close, "field 'mIvAdDownloadClose'", ImageView.class);
    target.mTvAdDownloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_download_title, "field 'mTvAdDownloadTitle'", TextView.class);
    target.mTvAdDownloadDesc = Utils.findRequiredViewAsType(source, R.id.tv_ad_download_desc, "field 'mTvAdDownloadDesc'", TextView.class);
    target.mTvAdDownload = Utils.findRequiredViewAsType(source, R.id.tv_ad_download, "field 'mTvAdDownload'", TextView.class);
    target.mLayoutAdDownload = Utils.findRequiredViewAsType(source, R.id.cl_ad_download, "field 'mLayoutAdDownload'", ConstraintLayout.class);
    // CircleImageView is this project's own image class from the widget.image package.
    target.mIvCreatorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'mIvCreatorAvatar'", CircleImageView.class);
    target.mTvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvCreatorName'", TextView.class);
    target.mIvHotspot = Utils.findRequiredViewAsType(source, R.id.iv_hotspot, "field 'mIvHotspot'", ImageView.class);
    target.mTvHotspot = Utils.findRequiredViewAsType(source, R.id.tv_hotspot, "field 'mTvHotspot'", TextView.class);
    target.mTvHotspotEnd = Utils.findRequiredViewAsType(source, R.id.tv_hotspot_end, "field 'mTvHotspotEnd'", TextView.class);
    target.mTvNorHotspot = Utils.findRequiredViewAsType(source, R.id.tv_nor_hotspot, "field 'mTvNorHotspot'", TextView.class);
    target.mLlNorHotspot = Utils.findRequiredViewAsType(source, R.id.ll_nor_hotspot, "field 'mLlNorHotspot'", LinearLayout.class);
    // Ids are case-sensitive, so the capital R in Rl_category_container must match the layout.
    target.mLayoutCategoryContainer = Utils.findRequiredViewAsType(source, R.id.Rl_category_container, "field 'mLayoutCategoryContainer'", RelativeLayout.class);
    // mRvCategorys gets only the RecyclerView; no adapter or layout manager is set here.
    target.mRvCategorys = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategorys'", RecyclerView.class);
    // If any lookup throws, fields assigned before it stay set, and no binder object is returned
    // to unbind them.
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete_select, "field 'mTvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerWidget target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a second call already fails at the check above.
    this.target = null;

    // Clears all 56 fields set in the constructor, in the same order; with no listeners set,
    // nothing else needs releasing.
    target.mLayoutPlayerContainer = null;
    target.mLayoutAdContainer = null;
    target.mIvCover = null;
    target.mBannerCover = null;
    target.mViewSpace = null;
    target.mTvCollections = null;
    target.mTvTitle = null;
    target.mIvVipUse = null;
    target.mIvSimilar = null;
    target.mIvSwitchHd = null;
    target.mIvMakeTemplate = null;
    target.mLayoutBottomMenu = null;
    target.mLayoutOperation = null;
    target.mTvSetIcShow = null;
    target.mLlSetDynamicWallpaper = null;
    target.mTvSetWallpaper = null;
    target.mLlSetStaticWallpaper = null;
    target.mBtnSetSWallpaper = null;
    target.mTvDownload = null;
    target.mTvCollection = null;
    target.mIvCollection = null;
    target.mTvRingtone = null;
    target.mTvLockScreen = null;
    target.mTvTextLockScreen = null;
    target.mIvSkinBg = null;
    target.mRlSkinSetting = null;
    target.mTvSkinProgress = null;
    target.mSeekSkin = null;
    target.mIvVideoMask = null;
    target.mTvWallpaperAuto = null;
    target.mIvBack = null;
    target.mLayoutOperate = null;
    target.mTvHot = null;
    target.mTvGuideView = null;
    target.mTvClose = null;
    target.mTvContactName = null;
    target.mIvStartPlay = null;
    target.mTvAdTitle = null;
    target.mTvAdLogo = null;
    target.mIvOpenVip = null;
    target.mIvAdDownload = null;
    target.mIvAdDownloadClose = null;
    target.mTvAdDownloadTitle = null;
    target.mTvAdDownloadDesc = null;
    target.mTvAdDownload = null;
    target.mLayoutAdDownload = null;
    target.mIvCreatorAvatar = null;
    target.mTvCreatorName = null;
    target.mIvHotspot = null;
    target.mTvHotspot = null;
    target.mTvHotspotEnd = null;
    target.mTvNorHotspot = null;
    target.mLlNorHotspot = null;
    target.mLayoutCategoryContainer = null;
    target.mRvCategorys = null;
    target.mTvComplete = null;
  }
}
