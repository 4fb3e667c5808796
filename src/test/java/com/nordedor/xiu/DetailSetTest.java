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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.parallax.GLViewRenderer;
import com.de.dmbz.wallpager.parallax.ParallaxWallpaperService;
import com.de.dmbz.wallpager.parallax.SetWallpaperSurfaceView;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;

import download.core.DownloadManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.media.MediaMetadataRetriever;
import app.util.AppPaths;
import app.util.Md5Utils;
import backend.BackendServer;
import org.robolectric.shadows.ShadowToast;

import app.core.H5TabManager;
import app.util.PrefsStore;
import app.util.WeakCache;
import prefs.SpUtils;

/** The detail player and its set / save / share actions. */
@RunWith(RobolectricTestRunner.class)
public class DetailSetTest {
    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void freshProcess() {
        // the app config is fetched once per process; each test is a fresh process
        H5TabManager.getInstance().setTabEnabled(false);
        WeakCache.getInstance().clear();
        WallPaperDatabase.getInstance().clearAllTables();
        // nor a download still listed from an earlier test: the manager keeps its tasks in a static list
        try {
            java.lang.reflect.Field tasks = DownloadManager.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            ((java.util.List<?>) tasks.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // nor the free sets an earlier test spent: the stand-in counts them for every unnamed device alike
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(backend.server(), "freeCounts")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the detail the way a list does and waits for its page of videos (and the app config). */
    private static PlayerActivity openDetail(int columnsId, int module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_video_id", 0).putExtra("data_page_index", 1).putExtra("data_has_more", true)
                .putExtra("data_columns_id", columnsId).putExtra("data_module", module);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vp_player_list);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0
                && PrefsStore.getInstance().getBoolean("show_vip")));
        return activity;
    }

    static Intent nextStarted(Activity activity) {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        return next;
    }

    @Test
    public void detailPlaysTheListsVideosFromTheBackend() {
        PlayerActivity activity = openDetail(1, EnumTabType.列表栏目.getValue());
        ViewPager2 pager = activity.findViewById(R.id.vp_player_list);
        assertEquals(5, pager.getAdapter().getItemCount());   // column 1 as the player pages it: videos 1, 3, 4, then its avatars
        assertEquals("雪山日出", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("51", ((TextView) activity.findViewById(R.id.tv_collection)).getText().toString());   // its like count
        assertEquals("合集·治愈合集", ((TextView) activity.findViewById(R.id.tv_hot)).getText().toString());   // its compilation's name
        assertTrue(pager.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        assertEquals("下载", ((TextView) activity.findViewById(R.id.tv_download)).getText().toString());
        assertTrue(activity.findViewById(R.id.ll_set_dynamic_wallpaper).getHeight() > 0);
        // each swipe up shows the next video
        String[] titles = {"樱花动漫", "猫咪午睡"};
        for (int i = 1; i <= 2; i++) {
            final int at = i;
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getHeight());
            pager.endFakeDrag();
            assertTrue(await(() -> pager.getCurrentItem() == at && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE));
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(at).itemView;
            assertEquals(titles[i - 1], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void amusePlayerOpensOnTheTappedVideo() {
        loadAppConfig();
        // as the amuse list opens its second video: the list's videos handed over, the tapped id, the amuse flag
        Video[] amuse = new Gson().fromJson(("[{'id':1,'name':'雪山日出','type':2,'video_url':'http://{b}/media/video/1.mp4'},"
                + "{'id':3,'name':'樱花动漫','type':2,'video_url':'http://{b}/media/video/3.mp4'}]").replace("{b}", BackendServer.address()), Video[].class);
        java.util.List<Video> list = java.util.Arrays.asList(amuse);
        WeakCache.getInstance().put("data_video_list", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_video_id", 3).putExtra("data_page_index", 2).putExtra("data_columns_id", 61)
                .putExtra("data_pcolumns_id", EnumTabType.趣味.getValue()).putExtra("data_module", EnumTabType.趣味.getValue())
                .putExtra("data_is_amuse", true);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vp_player_list);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1));
        FunnyPlayerAdapter adapter = (FunnyPlayerAdapter) pager.getAdapter();
        assertTrue(await(() -> adapter.getPlayerInfo(1) != null));   // the tapped video's page holds the player
        assertEquals(list.get(1).getVideoUrl(), adapter.getPlayerInfo(1).playURL);
    }

    @Test
    public void setVideoWallpaperDownloadsItAndOpensTheLiveWallpaperPicker() throws Exception {
        // VIP first: the player rebuilds its pages when the purchase's refresh reaches it
        becomeVip("13900139011");
        PlayerActivity activity = openDetail(1, EnumTabType.列表栏目.getValue());
        // the host has no decoder: the downloaded clip is known to last 11 s
        String url = "http://" + BackendServer.address() + "/media/video/1.mp4";
        String saved = AppPaths.getVideoFilesDir(activity) + File.separator + Md5Utils.md5(url) + ".mp4";
        ShadowMediaMetadataRetriever.addMetadata(saved, MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        Backend.click(activity.findViewById(R.id.ll_set_dynamic_wallpaper));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof WallPaperVoiceSetDialog));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_mute));
        assertTrue(await(() -> saved.equals(WallpaperUtil.getVideoPath())));
        assertTrue(new File(saved).length() > 0);
        assertFalse(SpUtils.getBoolean("wallpaper_is_have_voice", true));
        Intent picker = nextStarted(activity);
        android.content.ComponentName live = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoWallPaperService.class.getName(), live.getClassName());
        // the user applies it in the picker (the system's, which may set the component) and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.class.getMethod("setWallpaperComponent", android.content.ComponentName.class).invoke(WallpaperManager.getInstance(activity), live);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SuccessDialog)));
    }

    @Test
    public void aHomeWallpaperLeavesTheLockImage() throws Exception {
        becomeVip("13900139012");
        // the user puts a static wallpaper on the lock screen
        PlayerActivity still = openDetail(11, EnumTabType.静态壁纸.getValue());
        Backend.click(still.findViewById(R.id.tv_lockScreen));
        File lock = new File(AppPaths.getVideoFilesDir(still), "current_image_lock_screen_path");
        assertTrue(await(() -> lock.length() > 0 && lockSetShown() == 1));
        String image = new String(java.nio.file.Files.readAllBytes(lock.toPath()));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        // the app's video wallpaper runs on the home screen; the user sets another video there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.class.getMethod("setWallpaperComponent", android.content.ComponentName.class)
                .invoke(WallpaperManager.getInstance(still), new android.content.ComponentName(still, VideoWallPaperService.class));
        PlayerActivity activity = openDetail(3, EnumTabType.列表栏目.getValue());
        String saved = AppPaths.getVideoFilesDir(activity) + File.separator + Md5Utils.md5("http://" + BackendServer.address() + "/media/video/3.mp4") + ".mp4";
        ShadowMediaMetadataRetriever.addMetadata(saved, MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        Backend.click(activity.findViewById(R.id.ll_set_dynamic_wallpaper));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof WallPaperVoiceSetDialog));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_mute));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog));
        // the success dialog closes by itself; the player's follow-up comes 1.5 s later
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(1, lockSetShown());
        Thread.sleep(500);   // and its threads' time
        assertEquals(image, new String(java.nio.file.Files.readAllBytes(lock.toPath())));
    }

    private static long lockSetShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_title) instanceof TextView
                && "锁屏设置成功".contentEquals(((TextView) d.findViewById(R.id.tv_title)).getText())).count();
    }

    @Test
    public void gravityDetailSetsThe3dWallpaper() throws Exception {
        loadAppConfig();
        becomeVip("13900139014");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_video_id", 3).putExtra("data_page_index", 1).putExtra("data_is_gravity", true)
                .putExtra("data_columns_id", 3).putExtra("data_module", EnumTabType.列表栏目.getValue());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.vp_player_list);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0));
        assertEquals("樱花动漫", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // the page itself downloads the gravity zip and unpacks its layers
        File back = new File(AppPaths.getGravityParallaxDir("3"), "back.jpg");
        assertTrue(await(() -> back.length() > 0));
        // and the preview loads them
        java.lang.reflect.Field renderer = SetWallpaperSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        GLViewRenderer preview = (GLViewRenderer) renderer.get(activity.findViewById(R.id.wallpaper_surface_view));
        assertTrue(await(() -> preview.getLayerCount() > 0));
        // the preview takes the screen below the page's title and buttons; the first visit's guide over it goes at a tap
        assertTrue(activity.findViewById(R.id.wallpaper_surface_view).getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        Backend.click(activity.findViewById(R.id.fl_guide));
        assertFalse(activity.findViewById(R.id.fl_guide).isShown());
        Backend.click(activity.findViewById(R.id.btn_set_swallpaper));
        // the gravity set flow opens the live-wallpaper picker for the parallax service
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        android.content.ComponentName live = new android.content.ComponentName(activity, ParallaxWallpaperService.class);
        assertEquals(live, picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // applied in the picker, the app shows its success dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.class.getMethod("setWallpaperComponent", android.content.ComponentName.class).invoke(WallpaperManager.getInstance(activity), live);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SuccessDialog)));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));   // it closes itself
        Backend.click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveStaticWallpaperDownloadsItIntoTheAlbum() {
        becomeVip("13900139033");   // saving is a VIP action
        PlayerActivity activity = openDetail(11, EnumTabType.静态壁纸.getValue());
        Backend.click(activity.findViewById(R.id.tv_download));
        String cover = "http://" + BackendServer.address() + "/media/cover/7.png";
        File saved = new File(AppPaths.getAlbumDir(activity), Md5Utils.md5(cover) + ".jpg");
        assertTrue(await(() -> saved.length() > 0 && !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(android.graphics.BitmapFactory.decodeFile(saved.getPath()) != null);
    }

    @Test
    public void aMissingFileEndsTheSaveSpinner() {
        loadAppConfig();
        becomeVip("13900139034");   // saving is a VIP action
        // a static wallpaper whose image the server no longer has
        Video gone = new Gson().fromJson("{'id':7,'name':'静谧湖泊','type':1,'cover':'http://" + BackendServer.address() + "/media/cover/7.bmp'}", Video.class);
        java.util.List<Video> list = Collections.singletonList(gone);
        WeakCache.getInstance().put("data_video_list", list);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_columns_id", 11).putExtra("data_module", EnumTabType.静态壁纸.getValue())).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.tv_download) != null));
        Backend.click(activity.findViewById(R.id.tv_download));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(new File(AppPaths.getAlbumDir(activity), Md5Utils.md5(list.get(0).getCover()) + ".jpg").exists());
    }

    @Test
    public void aMissingImageEndsTheLockScreenSetsSpinner() {
        loadAppConfig();
        becomeVip("13900139035");
        // a static wallpaper whose image the server no longer has, put on the lock screen
        Video gone = new Gson().fromJson("{'id':7,'name':'静谧湖泊','type':1,'cover':'http://" + BackendServer.address() + "/media/cover/7.bmp'}", Video.class);
        WeakCache.getInstance().put("data_video_list", Collections.singletonList(gone));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_columns_id", 11).putExtra("data_module", EnumTabType.静态壁纸.getValue())).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.tv_lockScreen) != null));
        Backend.click(activity.findViewById(R.id.tv_lockScreen));
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog)));
        // the download is tried again a few times, then the set ends
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
    }

    @Test
    public void shareToWeChatReportsTheMissingApp() {
        PlayerActivity activity = openDetail(1, EnumTabType.列表栏目.getValue());
        Backend.click(activity.findViewById(R.id.tv_download));   // the more/share sheet
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView wechat = sheet.findViewById(R.id.tv_wechat);
        assertEquals("微信好友", wechat.getText().toString());
        assertTrue(wechat.isShown());   // in the share row the sheet shows for a video with a share link
        Backend.click(wechat);
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("分享失败,2008 app not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void unlockEngineStaysInForceBeforeTheDeviceIsVerified() {
        // no app config yet: a free user must watch a reward ad, and the ad stand-in has no fill
        Activity interaction = Robolectric.buildActivity(InteractionWallpaperActivity.class).setup().get();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        Backend.click(interaction.findViewById(R.id.tv_set));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof RewardAdDialog));
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_set));   // watch the ad
        assertTrue(await(() -> "您没有完整观看视频，暂时无法设置".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(WallpaperManager.getInstance(interaction)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // a VIP-only item handed over by a list is refused outright
        Video vipOnly = new Gson().fromJson("{\"id\":5,\"name\":\"小狗奔跑\",\"type\":2,\"vip_exclusive\":true,\"video_overlay_url\":\"http://"
                + BackendServer.address() + "/media/video/5.mp4\"}", Video.class);
        WeakCache.getInstance().put("data_video_list", Collections.singletonList(vipOnly));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data_columns_id", 4).putExtra("data_module", EnumTabType.列表栏目.getValue())).setup().get();
        assertTrue(await(() -> player.findViewById(R.id.ll_set_dynamic_wallpaper) != null));
        Backend.click(player.findViewById(R.id.ll_set_dynamic_wallpaper));
        assertTrue(await(() -> "该手机号暂不支持开通会员，请换个手机号试试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(WallpaperUtil.getVideoPath().isEmpty());
    }
}
