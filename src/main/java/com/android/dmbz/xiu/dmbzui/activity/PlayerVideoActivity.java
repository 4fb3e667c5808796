package com.android.dmbz.xiu.dmbzui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.GlobalApp;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Full-screen tutorial video: plays the "video_url" extra in a loop until closed.
 */
public class PlayerVideoActivity extends BaseActivity {
    @BindView(R.id.txc_video_view)
    TXCloudVideoView mVideoView;

    private TXVodPlayer player;

    public static void start(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, PlayerVideoActivity.class);
        intent.putExtra("video_url", url);
        // Callers also pass the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_player_video;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            player = new TXVodPlayer(GlobalApp.getAppContext());
            player.setRenderMode(1);
            player.setLoop(true);
            player.setAutoPlay(true);
            player.setPlayerView(mVideoView);
            player.startPlay(getIntent().getStringExtra("video_url"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.stopPlay(true);
        if (mVideoView != null) mVideoView.onDestroy();
    }
}
