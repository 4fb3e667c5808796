package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static com.nordedor.xiu.SkinLockTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.util.AppPaths;
import app.util.Md5Utils;
import app.util.VideoWallpaperHelper;
import backend.BackendServer;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.lockscreen.LockScreenActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.model.entity.Video;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.google.gson.Gson;
import java.io.File;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The text lock screen, in its own class: its download queue is the process's own. */
@RunWith(RobolectricTestRunner.class)
public class TextLockTest {
    @ClassRule
    public static Backend backend = new Backend();

    @Test
    public void textLockSetFromTheDetailShowsOnScreenOnWithTimeAboveDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loadAppConfig();
        becomeVip("13900139024");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the detail page's 设文字锁屏 hands its video to the set screen
        String url = "http://" + BackendServer.address() + "/media/video/2.mp4";
        Video video = new Gson().fromJson("{\"id\":2,\"name\":\"海浪慢放\",\"type\":2,\"video_url\":\"" + url + "\"}", Video.class);
        String local = AppPaths.getVideoFilesDir(app) + File.separator + Md5Utils.md5(url) + ".mp4";
        ShadowMediaMetadataRetriever.addMetadata(local, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        Intent intent = new Intent(app, GestureLockSetActivity.class).putExtra("data", video);
        GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class, intent).setup().get();
        GestureLockViewGroup pattern = set.findViewById(R.id.gesturelock);
        draw(pattern, 1, 4, 7, 8);
        draw(pattern, 1, 4, 7, 8);
        Backend.click(set.findViewById(R.id.btn_set_lockscreen));
        assertTrue(await(() -> local.equals(VideoWallpaperHelper.getLockScreenVideoPath())));

        // MainService, started by the set, shows the lock screen when the screen comes on
        Intent started;
        while (!MainService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) { }
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(local, shown.getStringExtra("data_file_path"));
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        Calendar now = Calendar.getInstance();
        TextView date = activity.findViewById(R.id.tv_date), time = activity.findViewById(R.id.tv_time);
        assertTrue(date.getText().toString().startsWith((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DATE) + "日"));
        assertTrue(time.getText().toString().matches(".*\\d+:\\d\\d.*"));
        assertTrue(time.getHeight() > 0 && date.getTop() >= time.getBottom());   // laid out apart, time above date
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_video).getVisibility());
        GestureLockViewGroup lock = activity.findViewById(R.id.gesturelock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(lock, 1, 4, 7, 9);   // a wrong pattern keeps it locked
        assertFalse(activity.isFinishing());
        draw(lock, 1, 4, 7, 8);
        assertTrue(activity.isFinishing());
    }

    /** Pressing home while the lock screen shows (the system's close-dialogs broadcast) closes it. */
}
