/*
 * Shows an in-app advertisement as a dialog that cannot be cancelled, displaying either a static
 * image or a muted looping video, and turns a tap into navigation to another screen. initViews
 * chooses image or video from the advertise's resType (2 with a non-blank image URL means image),
 * and initListeners starts the TXVodPlayer only in the video case, so the two tests must stay in
 * step. The AdvertiseListener receives onShown after show, onClosed(true, true) for the close
 * icon, and onClicked before navigation. Every click path ends in dismiss, which releases the
 * player. handleAdvertiseAction logs a tab_click action and maps the ad's abilityType to an
 * Activity intent.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.RuntimeConfig;
import app.log.LogReporter;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.model.entity.InnerAdvertise;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.enums.EnumListType;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import listener.AdvertiseListener;

import app.util.AppPaths;
import app.util.FrescoHelper;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.WeakCache;

public class MyAdvertisePlayDialog extends BaseDialog3 {
    @BindView(R.id.vv_player)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.sdv_image)
    SimpleDraweeView mImageCover;
    @BindView(R.id.tv_go_function)
    TextView mTvGo;

    /**
     * Created only in startPlayer, so it stays null for image ads and is set back to null by
     * releasePlayer.
     */
    private TXVodPlayer player;
    private InnerAdvertise advertise;
    private AdvertiseListener listener;

    /**
     * Kept as an Activity because the video cache path and every navigation intent need it;
     * BaseDialog3 receives the same object.
     */
    private Activity activity;

    public MyAdvertisePlayDialog(@NonNull Activity context, InnerAdvertise advertise,AdvertiseListener listener) {
        super(context);
        this.activity = context;
        this.advertise=advertise;
        this.listener=listener;
    }

    @Override
    protected int getLayoutId(int dialogId) {
        return R.layout.dialog_advertise_play;
    }

    @Override
    protected void initViews() {
        try {
            // Touching outside does not close the dialog; together with the empty onBackPressed,
            // the only exits are the close icon and the two click targets.
            this.setCanceledOnTouchOutside(false);
            if (advertise!=null){
                mTvGo.setText(advertise.getButtonText());
                // Image mode needs both conditions; e.g. resType 2 with a blank imgUrl takes the
                // else branch and shows the video view, yet initListeners skips playback for any
                // resType 2.
                if (advertise.getResType()==2 && StringUtils.isNonBlank(advertise.getImgUrl())){
                    FrescoHelper.loadStatic(mImageCover, advertise.getImgUrl());
                    mImageCover.setVisibility(View.VISIBLE);
                    mTXCloudVideoView.setVisibility(View.GONE);
                }else {
                    mImageCover.setVisibility(View.GONE);
                    mTXCloudVideoView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            LogUtils.logException("neil", CommonDialog.class.getSimpleName()+" -> initView", ex);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // Playback starts here rather than in initViews; any resType other than 2 with a non-blank
        // videoUrl plays, whatever imgUrl holds.
        if (advertise!=null && advertise.getResType()!=2 && StringUtils.isNonBlank(advertise.getVideoUrl())) {
            startPlayer(advertise.getVideoUrl());
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and the player released after, so every close path,
        // including the click handlers, destroys the video view and stops playback.
        super.dismiss();
        releasePlayer();
    }

    /**
     * Left empty so the back key never closes the ad.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        // onShown fires only after super.show(), so the dialog is already on screen when the
        // listener hears of it.
        super.show();
        if (listener!=null){
            listener.onShown();
        }
    }

    /**
     * Destroys the video view and stops playback with stopPlay(true), nulling each one so a second
     * call does nothing; any Throwable is printed and swallowed.
     */
    private void releasePlayer() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a player that caches into the app's video cache directory, uses render rotation 0 and
     * mode 0, and loops, mutes and auto-plays into mTXCloudVideoView; nothing happens if activity
     * is null, and any Throwable is printed rather than rethrown.
     */
    private void startPlayer(String videoUrl) {
        try {
            if (activity != null) {
                TXVodPlayConfig config = new TXVodPlayConfig();
                config.setCacheFolderPath(AppPaths.getVideoCacheDir(activity));
                config.setMaxCacheItems(16);  // 支持16个文件的数量缓存
                player = new TXVodPlayer(activity);
                player.setRenderRotation(0);
                player.setRenderMode(0);
                player.setLoop(true);
                player.setConfig(config);
                player.setAutoPlay(true);
                player.setMute(true);
                player.setPlayerView(mTXCloudVideoView);
                player.startPlay(videoUrl);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The close icon reports onClosed(true, true) and dismisses; the go button and the content
     * card share one path that reports onClicked, runs the ad's action, then dismisses.
     */
    @OnClick({R.id.tv_go_function,R.id.cv_content, com.nordedor.xiu.R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_close:
                if (listener!=null){
                    listener.onClosed(true,true);
                }
                dismiss();
                return;
            case R.id.tv_go_function:
            case R.id.cv_content:
                if (listener!=null){
                    listener.onClicked();
                }
                if (advertise!=null){
                    handleAdvertiseAction(advertise);
                }
                dismiss();
                break;
        }
    }

    /**
     * Saves a tab_click user action with tab_type jump_enter and enter_id set to the ability id,
     * then opens the screen chosen by abilityType.
     */
    private void handleAdvertiseAction(InnerAdvertise aiHomeStyleInfo) {
        LogUtils.logLocated("neil", " -> aiHomeStyleInfo : " + aiHomeStyleInfo.getAbilityType());
        Intent intent;
        UserActionLogSaveReq actionNoPlayLogSaveReq = new UserActionLogSaveReq("tab_click");
        actionNoPlayLogSaveReq.buildProperties("tab_type", "jump_enter")
                .buildProperties("enter_id", aiHomeStyleInfo.getAbilityId());
        LogReporter.getInstance().saveUserActionLog(actionNoPlayLogSaveReq);
        // Type 3 has no case, so it falls to default along with any unlisted value; 11 and 12
        // share WallpaperMakeActivity and are the only cases that pass columnsId instead of
        // abilityId.
        switch (aiHomeStyleInfo.getAbilityType()) {
            case 1:
                intent = new Intent(activity, AvatarHomeActivity.class);
                intent.putExtra("position", 0);
                activity.startActivity(intent);
                break;
            case 2://皮肤
                intent = new Intent(activity, SkinListActivity.class);
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getAbilityId());
                activity.startActivity(intent);
                break;
            case 4://互动壁纸
                intent = new Intent(activity, InteractionWallpaperActivity.class);
                activity.startActivity(intent);
                break;
            // Opens the category home with a fixed column id of 0 rather than any value from the
            // ad.
            case 5:
                intent = new Intent(activity, CategoryHomeActivity.class);
                intent.putExtra("data_columns_id", 0);
                activity.startActivity(intent);
                break;
            case 6://自定义壁纸
                intent = new Intent(activity, DiyWallpaperActivity.class);
                activity.startActivity(intent);
                break;
            case 7:
                intent = new Intent(activity, ImportVideoActivity.class);
                activity.startActivity(intent);
                break;
            // Types 8 and 9 both open AiHomeActivity and differ only in data_type, 0 versus 1.
            case 8:
                intent = new Intent(activity, AiHomeActivity.class);
                intent.putExtra("data_type", 0);
                intent.putExtra("data_title", aiHomeStyleInfo.getAbilityName());
                activity.startActivity(intent);
                break;
            case 9:
                intent = new Intent(activity, AiHomeActivity.class);
                intent.putExtra("data_type", 1);
                intent.putExtra("data_title", aiHomeStyleInfo.getAbilityName());
                activity.startActivity(intent);
                break;
            case 10://跳转自动壁纸
                intent = new Intent(activity, WallpaperAutoSettingActivity.class);
                // Clears the runtime's current video before the auto-wallpaper settings open.
                RuntimeConfig.getInstance().setCurrentVideo(null);
                activity.startActivity(intent);
                break;
            case 11:
            case 12:
                intent = new Intent(activity, WallpaperMakeActivity.class);
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getColumnsId());
                intent.putExtra("data_title", aiHomeStyleInfo.getAbilityName());
                activity.startActivity(intent);
                break;
            case 13:
                intent = new Intent(activity, WallpaperFunnyListActivity.class);
                intent.putExtra("data_title", aiHomeStyleInfo.getAbilityName());
                intent.putExtra("data_type", EnumListType.时间渐变壁纸.getCode());
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getAbilityId());
                activity.startActivity(intent);
                break;
            case 14:
                intent = new Intent(activity, MoreFunctionActivity.class);
                activity.startActivity(intent);
                break;
            case 15://跳转对应视频播放界面
                // With no Video on the ad this type does nothing, and no fallback screen is
                // opened.
                if (aiHomeStyleInfo.getVideo() != null) {
                    Video video = aiHomeStyleInfo.getVideo();
                    // The ad's own Video object is changed in place before it is handed to the
                    // player.
                    video.setDetailShowType(1);
                    // A one-element list holding that same video, which becomes the player's whole
                    // list.
                    List dataIds = new ArrayList<>();
                    dataIds.add(video);
                    Intent playerIntent = new Intent(activity, PlayerActivity.class);
                    playerIntent.putExtra("data_video_id", video.getId());
                    playerIntent.putExtra("data_pcolumns_id", EnumTabType.趣味.getCode());
                    playerIntent.putExtra("data_is_amuse", true);
                    playerIntent.putExtra("data_is_gravity", video.isGravity());
                    playerIntent.putExtra("data_module", EnumTabType.趣味.getCode());
                    playerIntent.putExtra("data_page_index", 1);//当前页
                    playerIntent.putExtra("data_module_log", EnumMouldLogType.趣味.getCode());
                    // Page index 1 with has_more false tells the player it has a single, final
                    // page.
                    playerIntent.putExtra("data_has_more", false);
                    // The list is published and the activity started on a pool thread, so this
                    // call returns before the player opens.
                    ThreadUtils.executeOnPool(() -> launchPlayerWithList(dataIds, playerIntent));
                }
                break;
            // Covers type 3, anything above 15 and any other unlisted value, opening the funny
            // list with the home-entry list type.
            default:
                intent = new Intent(activity, WallpaperFunnyListActivity.class);
                intent.putExtra("data_title", aiHomeStyleInfo.getAbilityName());
                intent.putExtra("data_type", EnumListType.首页功能入口.getCode());
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getAbilityId());
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * The list goes into WeakCache under data_video_list rather than as an intent extra, and it is
     * stored before startActivity so the key is already written when the player starts.
     */
    private void launchPlayerWithList(List dataIds, Intent intent) {
        WeakCache.getInstance().put("data_video_list", dataIds);
        activity.startActivity(intent);
    }
}
