package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.dmbz.xiu.app.gesturelock.GestureSetActivity;
import com.android.dmbz.xiu.app.inputskin.InputSkinSetActivity;
import com.android.dmbz.xiu.app.inputskin.InputSkinSetSuccessActivity;
import com.android.dmbz.xiu.app.inputskin.InputSkinSettingActivity;
import com.android.dmbz.xiu.app.lockscreen.LockScreenActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.setskin.set.SkinSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.core.permission.InCallShowAccessibilityService;
import com.android.dmbz.xiu.core.wechat.WeChatShowContentView;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.util.AppPaths;
import app.util.Md5Utils;
import backend.BackendServer;
import prefs.SpUtils;

/** Chat skin switches, keyboard skin, gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class SkinLockTest {
    @ClassRule
    public static Backend backend = new Backend();

    /** butterknife's debouncer waits for a re-enable the last test's looper dropped. */
    @Before
    public void resetClickGuard() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void skinSettingSwitchesStoreTheWeChatAndQqFlags() {
        SkinSettingActivity activity = Robolectric.buildActivity(SkinSettingActivity.class).setup().get();
        ImageView wx = activity.findViewById(R.id.switch_wx_skin);
        Backend.click(activity.findViewById(R.id.rl_switch_wx_skin));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtils.getBoolean("sp_enable_wechat_skin", false));
        assertEquals(R.drawable.icon_btn_open, shadowOf(wx.getDrawable()).getCreatedFromResId());
        assertFalse(SpUtils.getBoolean("sp_enable_qq_skin", false));   // the other app's switch is its own
        Backend.click(activity.findViewById(R.id.rl_switch_wx_skin));   // a second tap turns it off
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtils.getBoolean("sp_enable_wechat_skin", true));
        assertEquals(R.drawable.icon_btn_close, shadowOf(wx.getDrawable()).getCreatedFromResId());
    }

    /** The home row's 聊天皮肤 entry lists the served dynamic and static skins; a served skin's detail offers 设为皮肤 with
     *  its WeChat/QQ choice; a signed-in free user's set meets the order page (Alipay's pay page for the skin set's web-pay
     *  order) and sets nothing, and once VIP is bought it sets the chosen app's skin; a VIP's photo from the static tab's head
     *  item becomes the WeChat skin (a short video made of it), which is laid over WeChat when WeChat comes to the front. */
    @Test
    public void skinListShowsTheHomeEntrysSkinsAndAPickedPhotoBecomesTheWeChatSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String mobile = "13900139022";
        loadAppConfig();
        Backend.login(mobile);
        MainActivity main = Backend.openMainTab(0);
        RecyclerView entries = main.findViewById(R.id.rv_top_function);
        View[] entry = {null};
        assertTrue(await(() -> (entry[0] = HomeCategoryTest.childWithText(entries, "聊天皮肤")) != null));
        click(entry[0]);
        SkinListActivity activity = Robolectric.buildActivity(SkinListActivity.class, StartShellTest.nextStarted(main)).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        VideoListAdapter dynamic = (VideoListAdapter) ((RecyclerView) tabs.get(0).getView().findViewById(R.id.rv_videos)).getAdapter();
        VideoListAdapter still = (VideoListAdapter) ((RecyclerView) tabs.get(1).getView().findViewById(R.id.rv_videos)).getAdapter();
        assertTrue(await(() -> dynamic.getItemCount() >= 3 && still.getItemCount() >= 3));
        assertEquals(-1111, dynamic.getVideoAt(0).getId());   // head item: pick a local video
        assertEquals("晚霞云朵", dynamic.getVideoAt(1).getName());
        assertEquals("绿野微风", dynamic.getVideoAt(2).getName());
        assertEquals(3, dynamic.getItemCount());   // the skins only, no video wallpaper
        assertEquals(-2222, still.getVideoAt(0).getId());     // head item: pick a local photo
        assertEquals("晚霞云朵", still.getVideoAt(1).getName());
        assertEquals("粉色泡泡", still.getVideoAt(2).getName());   // only the static tab's skins
        assertEquals(3, still.getItemCount());

        allowSkins(app);

        // a served skin's detail: 设为皮肤 with the QQ choice
        click(((RecyclerView) tabs.get(0).getView().findViewById(R.id.rv_videos)).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));   // launched once the list is cached
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String clip = AppPaths.getVideoFilesDir(app) + File.separator + Md5Utils.md5("http://" + BackendServer.address() + "/media/video/14.mp4") + ".mp4";
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");   // the host has no decoder
        ViewPager2 pager = detail.findViewById(R.id.vp_player_list);
        RecyclerView.LayoutManager shown = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        java.util.function.Supplier<View> skinPage = () -> shown.findViewByPosition(pager.getCurrentItem()) != null && "设为皮肤".equals(
                ((TextView) shown.findViewByPosition(pager.getCurrentItem()).findViewById(R.id.btn_set_swallpaper)).getText().toString())
                ? shown.findViewByPosition(pager.getCurrentItem()) : null;
        assertTrue(await(() -> skinPage.get() != null));
        click(skinPage.get().findViewById(R.id.tv_apply_qq));
        java.util.function.LongSupplier payPages = () -> backend.server().logs().stream().filter(l -> l.has("event") && "pay_page_show".equals(
                l.get("event").getAsString()) && l.getAsJsonObject("properties").get("order_from").getAsInt() == EnumOrderFrom.设微信QQ皮肤.getValue()).count();
        long earlier = payPages.getAsLong();   // other tests' pay pages
        click(skinPage.get().findViewById(R.id.btn_set_swallpaper));
        // not yet VIP: the order page, Alipay's pay page for the channel's web-pay order from the skin set (its stand-in answers
        // unpaid and shows nothing), no skin
        assertTrue(await(() -> payPages.getAsLong() > earlier));
        assertTrue(backend.server().orders().stream().anyMatch(o -> o.get("user").getAsString().equals(mobile) && "webpay".equals(o.get("kind").getAsString())));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        File qqMarker = new File(AppPaths.getVideoFilesDir(app), "current_qq_skin_path");
        assertFalse(qqMarker.exists());

        // once VIP is bought, the pressed set runs: the QQ skin
        becomeVip(mobile);
        assertTrue(await(qqMarker::exists));
        assertEquals(clip, new String(Files.readAllBytes(qqMarker.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(clip).length() > 0);

        click(((TabLayout) activity.findViewById(R.id.tl_top_tab)).getTabAt(1).view);   // the 静态皮肤 tab brings its list on screen
        RecyclerView stillList = tabs.get(1).getView().findViewById(R.id.rv_videos);
        click(stillList.findViewHolderForAdapterPosition(0).itemView);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list",
                new java.util.ArrayList<>(Collections.singletonList(photo.getPath()))));
        Activity set = Robolectric.buildActivity(SkinSetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView weChat = set.findViewById(R.id.tv_apply_we_chat);   // the two apps' choices, each named
        assertEquals("微信", weChat.getText().toString());
        assertEquals("QQ", ((TextView) set.findViewById(R.id.tv_apply_qq)).getText().toString());
        click(weChat);
        click(set.findViewById(R.id.tv_settings));
        assertEquals(SkinSettingActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set.findViewById(R.id.btn_set_skin));
        File marker = new File(AppPaths.getVideoFilesDir(app), "current_we_chat_skin_path");
        assertTrue(await(marker::exists));
        File skin = new File(new String(Files.readAllBytes(marker.toPath()), StandardCharsets.UTF_8));
        assertTrue(skin.length() > 0);

        // WeChat comes to the front: the skin service lays the skin over it
        shadowOf(app.getSystemService(android.app.usage.UsageStatsManager.class)).addEvent("com.tencent.mm", System.currentTimeMillis(),
                android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND);
        Robolectric.buildService(com.android.dmbz.xiu.core.keeplive.CheckSkinService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().stream().filter(v -> v instanceof WeChatShowContentView).count());
    }

    /** A VIP's picked photo that no decoder reads (a broken image file) sets no WeChat skin: the set's spinner ends and
     *  the set is reported as not done. Decoded as a phone decodes it: a file that is no image gives no picture. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeDecodedEndsTheSkinSetsSpinner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loadAppConfig();
        becomeVip("13900139019");
        allowSkins(app);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        // the set screen as the static skins' head item opens it for the picked photo
        Video picked = new Video();
        picked.setCover(photo.getPath());
        picked.setCoverStand(photo.getPath());
        picked.setId(7001);
        picked.setType(com.android.dmbz.xiu.model.enums.EnumCollectQueryType.图片.getValue());
        Activity set = Robolectric.buildActivity(SkinSetActivity.class, new Intent(app, SkinSetActivity.class).putExtra("data", picked)).setup().get();
        long earlier = Backend.failureLogs("取消设置微信皮肤");
        click(set.findViewById(R.id.tv_apply_we_chat));
        click(set.findViewById(R.id.btn_set_skin));
        assertTrue(await(() -> Backend.failureLogs("取消设置微信皮肤") > earlier));
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof com.android.dmbz.xiu.widget.LoadingDialog && d.isShowing())));
        assertFalse(new File(AppPaths.getVideoFilesDir(app), "current_we_chat_skin_path").exists());
    }

    @Test
    public void keyboardSkinFromItsListIsSetOnceTheAccessibilityGuideIsDone() throws Exception {
        loadAppConfig();
        becomeVip("13900139023");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the home entry of type 21 opens the keyboard-skin list of its column
        Intent list = new Intent(RuntimeEnvironment.getApplication(), WallpaperFunnyListActivity.class)
                .putExtra("data_type", EnumListType.键盘皮肤.getValue()).putExtra("data_columns_id", 121);
        WallpaperFunnyListActivity skins = Robolectric.buildActivity(WallpaperFunnyListActivity.class, list).setup().get();
        RecyclerView rows = skins.findViewById(R.id.rv_videos);
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        Backend.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = shadowOf(skins).getNextStartedActivity();
        assertEquals(InputSkinSetActivity.class.getName(), intent.getComponent().getClassName());
        String url = ((Video) intent.getSerializableExtra("data")).getVideoUrl();
        assertEquals("http://" + BackendServer.address() + "/media/video/13.mp4", url);
        String local = AppPaths.getVideoFilesDir(RuntimeEnvironment.getApplication()) + File.separator + Md5Utils.md5(url) + ".mp4";
        ShadowMediaMetadataRetriever.addMetadata(local, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        InputSkinSetActivity activity = Robolectric.buildActivity(InputSkinSetActivity.class, intent).setup().get();
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        Backend.click(activity.findViewById(R.id.tv_settings));   // its settings page: the keyboard skin's switch, on until turned off
        Activity settings = Robolectric.buildActivity(InputSkinSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Backend.click(settings.findViewById(R.id.switch_input_skin));
        assertEquals(R.drawable.icon_btn_close, shadowOf(((ImageView) settings.findViewById(R.id.switch_input_skin)).getDrawable()).getCreatedFromResId());
        Backend.click(activity.findViewById(R.id.btn_set_skin));
        // accessibility is off on a fresh device: the permission screen opens first
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent guide = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(guide, Activity.RESULT_CANCELED, null);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        File marker = new File(AppPaths.getVideoFilesDir(activity), "current_input_method_path");
        assertFalse(marker.exists());
        assertFalse(SpUtils.getBoolean("sp_enable_input_skin", false));

        // the user turns on the phone permission, the accessibility service, overlay and auto start, and comes back
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_SETTINGS);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + InCallShowAccessibilityService.class.getName());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(guide, Activity.RESULT_OK, null);
        System.gc();   // the download's answer has to outlive a collection
        // the video is downloaded and the marker file names the local copy
        assertTrue(await(marker::exists));
        assertEquals(local, new String(Files.readAllBytes(marker.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(local).length() > 0);
        assertTrue(SpUtils.getBoolean("sp_enable_input_skin", false));
        assertEquals(InputSkinSetSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the accessibility service lays the skin over the keyboard while it is up
        InCallShowAccessibilityService service = Robolectric.setupService(InCallShowAccessibilityService.class);
        AccessibilityWindowInfo keyboard = AccessibilityWindowInfo.obtain();
        shadowOf(keyboard).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD);
        shadowOf(service).setWindows(Collections.singletonList(keyboard));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().stream().filter(v -> v instanceof WeChatShowContentView).count());
        shadowOf(service).setWindows(Collections.emptyList());
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        assertEquals(0, windows.getViews().stream().filter(v -> v instanceof WeChatShowContentView).count());
    }

    /** Drags a finger across the given cells (1..9) of the lock grid. */
    static void draw(GestureLockViewGroup grid, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            View cell = grid.findViewById(cells[i]);
            float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gestureLockIsSetByDrawingThePatternTwice() {
        GestureSetActivity activity = Robolectric.buildActivity(GestureSetActivity.class).setup().get();
        Backend.click(activity.findViewById(R.id.tv_next_step));
        GestureLockViewGroup grid = activity.findViewById(R.id.gesturelock);
        TextView state = activity.findViewById(R.id.tv_state);
        assertTrue(grid.findViewById(9).getRight() > 0);
        draw(grid, 1, 2, 3);   // too short
        assertEquals("最少连接4个点，请重新输入!", state.getText().toString());
        draw(grid, 1, 2, 3, 6);
        assertEquals("请再次绘制解锁图案", state.getText().toString());
        draw(grid, 1, 2, 3, 5);   // not the first pattern
        assertEquals("与上一次绘制不同，请重新绘制", state.getText().toString());
        assertFalse(grid.isPasswordSet());
        draw(grid, 1, 2, 3, 6);
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2,3,6", SpUtils.getString(GestureLockViewGroup.KEY_PASSWORD, ""));
        assertTrue(activity.isFinishing());
        assertNotNull(SpUtils.getStringList("lockscreen_text"));
    }

    @Test
    public void lockScreenClosesOnTheSystemsCloseDialogsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent shown = new Intent(app, LockScreenActivity.class).putExtra("data_file_path", new File(app.getFilesDir(), "lock.mp4").getPath());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The user has allowed storage, phone, contacts, settings and overlays, and turned on usage access. */
    private static void allowSkins(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

}
