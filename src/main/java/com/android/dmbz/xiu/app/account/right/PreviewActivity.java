/*
 * Shows a full-screen preview of one custom answer/refuse button style over a looping video, and
 * lets the user save that style. The style code arrives as the data_type intent extra. initViews
 * picks matching images, sizes and animations for the two buttons. startPreviewVideo builds a
 * single Tencent VOD player and plays either a locally saved video or a remote fallback stream,
 * and onDestroy stops that player and releases the video view. Pressing use stores the style and
 * closes the screen after a delay; back closes it at once.
 */
package com.android.dmbz.xiu.app.account.right;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumCustomBtnType;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseActivity;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import prefs.SpUtils;

import java.io.File;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.FrescoHelper;
import util.TextHelper;
import app.util.FileUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.ViewAnimations;
import app.util.ScreenUtils;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_call_answer)
    SimpleDraweeView mIvCallAnswer;
    @BindView(R.id.iv_call_refuse)
    SimpleDraweeView mIvCallRefuse;
    @BindView(R.id.rl_preview_layout)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.txc_video_view)
    TXCloudVideoView mVideoView;

    /**
     * Created lazily in startPreviewVideo and reused if that method runs again; stopped in
     * onDestroy.
     */
    private TXVodPlayer player;
    /**
     * Style code read from the intent in initViews and later written to preferences by
     * onUseClicked.
     */
    private int btnType;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_preview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        startPreviewVideo();
    }


    private void initViews() {
        try{
            // On Android 9 and above, extra dp margins are applied to the back button, the preview
            // area and the refuse button.
            if(RomUtils.isAndroid9Plus()){
                ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) mIvBack.getLayoutParams();
                params.topMargin= ScreenUtils.dpToPx(56);
                params=(ConstraintLayout.LayoutParams)mLayoutPreview.getLayoutParams();
                params.topMargin=ScreenUtils.dpToPx(120);
                params.bottomMargin=ScreenUtils.dpToPx(120);
                params=(ConstraintLayout.LayoutParams)mIvCallRefuse.getLayoutParams();
                params.bottomMargin=ScreenUtils.dpToPx(220);
            }
            btnType= EnumCustomBtnType.默认.getValue();
            Intent intent=getIntent();
            // When an intent exists, a missing extra yields -1 rather than the default-style value
            // assigned just above.
            if(intent!=null){
                btnType=intent.getIntExtra("data_type",-1);
            }
            // Only the default style resizes the buttons to 56dp squares; the other two styles
            // keep their layout sizes.
            if(btnType==EnumCustomBtnType.默认.getValue()){
                setButtonSize(mIvCallAnswer);
                setButtonSize(mIvCallRefuse);
                FrescoHelper.loadResource(mIvCallAnswer,R.mipmap.icon_default_answer);
                FrescoHelper.loadResource(mIvCallRefuse,R.mipmap.icon_default_refuse);
            }else if(btnType==EnumCustomBtnType.锦鲤.getValue()){
                FrescoHelper.loadResource(mIvCallAnswer,R.mipmap.icon_fish_answer);
                FrescoHelper.loadResource(mIvCallRefuse,R.mipmap.icon_fish_refuse);
            }else if(btnType==EnumCustomBtnType.虎年.getValue()){
                FrescoHelper.loadResource(mIvCallAnswer,R.mipmap.icon_tiger_answer);
                FrescoHelper.loadResource(mIvCallRefuse,R.mipmap.icon_tiger_refuse);
            }
            // The answer button bounces with an infinite repeat, while the refuse button's rise
            // animation is given a count of 1.
            ViewAnimations.animateBounceUp(mIvCallAnswer,Animation.INFINITE);
            ViewAnimations.animateRiseAccelerate(mIvCallRefuse,1);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    private void closePreview(){
        finish();
        // The fade transition is set right after finish so the exit uses these animations instead
        // of the default.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    private void onDelayedClose(){
        closePreview();
    }

    /**
     * Edits the view's existing ConstraintLayout params in place; a parent of any other layout
     * type throws a ClassCastException, which initViews catches.
     */
    private void setButtonSize(SimpleDraweeView view){
        int size=ScreenUtils.dpToPx(56);
        ConstraintLayout.LayoutParams params=(ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.width=size;
        params.height=size;
    }

    private void onUseClicked(){
        // Saves the previewed style first; the 1500 ms delay keeps the confirmation toast on
        // screen before the activity finishes.
        SpUtils.putInt("key_custom_btn_type",btnType);
        ToastHelper.getInstance().showTextToast("使用成功");
        ThreadUtils.postDelayed(this::onDelayedClose,1500);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.btn_use,R.id.iv_back})
    public void onClick(View view){
        int viewId=view.getId();
        if(viewId==R.id.btn_use){
            onUseClicked();
        }else if(viewId==R.id.iv_back){
            closePreview();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks cover the case where startPreviewVideo failed before creating the
        // player, or the view was never bound.
        if (player != null) {
            player.stopPlay(true);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }

    protected void startPreviewVideo() {
        try {
            // The player is built only once; a second call reuses it and only works out the video
            // source again.
            if (player == null) {
                String appCacheDir = AppPaths.getVideoCacheDir(getApplicationContext());
                TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
                vodPlayConfig.setCacheFolderPath(appCacheDir);
                // 缓存1个
                vodPlayConfig.setMaxCacheItems(1);
                //创建播放器
                player = new TXVodPlayer(GlobalApp.getAppContext());
                player.setRenderRotation(0);
                player.setRenderMode(0);
                //设置循环播放
                player.setLoop(true);
                // The cache config, which keeps at most one item, is attached before startPlay, so
                // it applies to the first load.
                player.setConfig(vodPlayConfig);
                // 开启自动播放
                player.setAutoPlay(true);
            }

            //从本地保存的文件中读取当前视频，
            String videoDir = AppPaths.getVideoFilesDir(getApplicationContext());
            // The text file current_video_path in the video files directory holds the path of a
            // previously saved video, and that text is used as the source.
            File videoPath = new File(videoDir + File.separator + "current_video_path");
            String video = FileUtils.readFileText(videoPath);
            // When the saved path does not name an existing file, a remote stream is used instead:
            // the stored valid_res_domain prefix when it is non-blank, otherwise a fixed host.
            final boolean isFileExist = VideoFileUtils.isFileExists(video);
            if (!isFileExist) {
                String mDomain = SpUtils.getString("valid_res_domain");
                if (TextHelper.isNonBlank(mDomain)) {
                    video=mDomain+"/video/c005588/audio/943200fba8724e96ab359d2d23729222.m3u8";
                }else{
                    video="http://hcache.example/video/c005588/audio/943200fba8724e96ab359d2d23729222.m3u8";
                }
            }
            // The player is attached to the view before startPlay; with autoplay on, playback
            // begins as soon as the source loads and then loops.
            player.setPlayerView(mVideoView);
            player.startPlay(video); // 播放地址
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
