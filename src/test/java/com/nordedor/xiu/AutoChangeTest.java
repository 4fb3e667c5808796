package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static com.nordedor.xiu.Backend.becomeVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.os.Looper;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import java.io.File;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.media.MediaMetadataRetriever;
import app.util.AppPaths;
import app.util.DateUtils;
import app.util.Md5Utils;
import backend.BackendServer;
import download.core.DownloadManager;
import prefs.SpUtils;

/** The auto-change wallpaper, in its own class: its download queue is the process's own. */
@RunWith(RobolectricTestRunner.class)
public class AutoChangeTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void autoChangeStoresTheIntervalAndSetsTheRotation() throws Exception {
        loadAppConfig();
        becomeVip("13900139012");
        for (int id = 1; id <= 6; id++) {   // the host has no decoder: each clip is known to be a video
            String url = "http://" + BackendServer.address() + "/media/video/" + id + ".mp4";
            ShadowMediaMetadataRetriever.addMetadata(AppPaths.getVideoFilesDir(RuntimeEnvironment.getApplication())
                    + File.separator + Md5Utils.md5(url) + ".mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        }
        Activity activity = Robolectric.buildActivity(WallpaperAutoSettingActivity.class).setup().get();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(activity.findViewById(R.id.tv_ten_minutes).getWidth() > 0);   // the choice shows
        Backend.click(activity.findViewById(R.id.tv_ten_minutes));
        shadowOf(Looper.getMainLooper()).idle();   // clicks are debounced until the next frame
        Backend.click(activity.findViewById(R.id.ll_apply));
        assertTrue(await(() -> !WallpaperUtil.getVideoPath().isEmpty()));
        assertTrue(SpUtils.getBoolean("wallpaper_is_set_auto", false));
        assertEquals(3, SpUtils.getInt("wallpaper_auto_time_type"));
        // the service switches after 10 minutes, not before
        assertFalse(DateUtils.isIntervalExpired(System.currentTimeMillis() - 9 * 60_000));
        assertTrue(DateUtils.isIntervalExpired(System.currentTimeMillis() - 11 * 60_000));
        assertTrue(new File(WallpaperUtil.getVideoPath()).length() > 0);
        android.content.Intent picker = DetailSetTest.nextStarted(activity);
        android.content.ComponentName live = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallPaperService.class.getName(), live.getClassName());
        // applied in the picker (the system's, which may set the component): the rotation stands
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.class.getMethod("setWallpaperComponent", android.content.ComponentName.class).invoke(WallpaperManager.getInstance(activity), live);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(await(activity::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getBoolean("wallpaper_is_set_auto", false));
    }

    /** The auto-change screen with the server's recommended clips in its list, for a VIP. */
    private static Activity openWithRecommendations(String mobile) {
        loadAppConfig();
        becomeVip(mobile);
        WallPaperDatabase.getInstance().clearAllTables();   // no rotation kept from before: the server recommends the list
        Activity activity = Robolectric.buildActivity(WallpaperAutoSettingActivity.class).setup().get();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        return activity;
    }

    /** Taps apply and waits until its spinners are gone and its downloads have all ended. */
    private static void applyAndWait(Activity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        Backend.click(activity.findViewById(R.id.ll_apply));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing()
                && ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(DownloadManager.class, "tasks")).isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();   // the last downloads' answers
    }

    @Test
    public void aClipThatFailedTheVideoCheckIsFetchedAgainOnTheNextApply() throws Exception {
        // no clip is known to be a video here: each download fails the video check, as a broken clip would
        Activity activity = openWithRecommendations("13900139016");
        applyAndWait(activity);
        assertTrue(WallpaperUtil.getVideoPath().isEmpty());
        // the user tries again: the clips are fetched and checked again, not taken from the failed files
        applyAndWait(activity);
        assertTrue(WallpaperUtil.getVideoPath().isEmpty());
        assertFalse(SpUtils.getBoolean("wallpaper_is_set_auto", false));
    }

    @Test
    public void aFailedBatchReportsItsFailureOnce() throws Exception {
        // no clip is known to be a video here: each of the list's downloads fails the video check
        Activity activity = openWithRecommendations("13900139017");
        long before = Backend.failureLogs("下载失败");
        applyAndWait(activity);
        assertTrue(await(() -> Backend.failureLogs("下载失败") > before));
        Thread.sleep(500);   // and the log threads' time
        assertEquals(before + 1, Backend.failureLogs("下载失败"));
        assertTrue(WallpaperUtil.getVideoPath().isEmpty());
    }

}
