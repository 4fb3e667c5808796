package com.android.dmbz.xiu.app.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Charging show: plays the chosen charge video full screen over the lock screen while the power is
 * connected; a tap or the "close.charge.video" broadcast (power disconnected) closes it.
 */
public class ChargeVideoActivity extends AppCompatActivity {
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ChargeVideoActivity.class);
        intent.putExtra("path", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnClickListener(v -> finish());
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("close.charge.video"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
