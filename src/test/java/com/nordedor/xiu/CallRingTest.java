package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.callshow.VideoSetActivity;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.ring.mvp.ui.activity.SelectContentListActivity;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.dmbzui.activity.InCallWakeActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.ui.activity.IcShowVrbtOrderActivity;
import com.android.ring.mvp.ui.activity.VrbtPlayerActivity;
import com.android.ring.mvp.ui.fragment.VrbtHomeFragment;
import app.core.UserConfigSync;
import app.global.AppDelegate;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.core.permission.InCallShowAccessibilityService;
import com.android.dmbz.xiu.core.phone.PhoneStateReceiver;
import android.view.accessibility.AccessibilityEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.core.UserSessionHelper;
import app.core.RuntimeConfig;
import app.util.AppPaths;
import app.util.AudioExtractTask;
import app.util.Md5Utils;
import app.util.DateUtils;
import backend.BackendServer;
import app.util.FileUtils;
import app.util.PrefsStore;
import app.util.VideoFileUtils;

/** Call show, incoming-call overlay, after-call screen, ringtones, ring lists, VRBT, WeChat call show. */
@RunWith(RobolectricTestRunner.class)
public class CallRingTest {

    @ClassRule
    public static Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh process has no click recorded yet; the click guard keeps its static across sandboxed tests. */
    @Before
    public void resetClickGuard() throws Exception {
        java.lang.reflect.Field last = common.LoginChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private void login() {
        User user = new User();
        user.setId("u1");
        user.setMobile("13800000000");
        UserSessionHelper.refreshAfterLogin(app, user);
    }

    /** A local video the way the picker hands it to VideoSetActivity. */
    private ActivityController<VideoSetActivity> openVideoSet() throws Exception {
        // the user has allowed what the set flow asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        File file = Backend.recordClip(new File(app.getFilesDir(), "my_clip.mp4"));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Video video = new Video();
        video.setId(7);
        video.setName("晚霞");
        video.setSource(EnumTabType.本地视频.getValue());
        video.setLocalUrl(file.getAbsolutePath());
        video.setVideoOverlayUrl(file.getAbsolutePath());
        RuntimeConfig.getInstance().setCurrentVideo(video);
        Intent intent = new Intent(app, VideoSetActivity.class).putExtra("data_module", EnumTabType.本地视频.getValue());
        return Robolectric.buildActivity(VideoSetActivity.class, intent).setup();
    }

    private String callShowPath(String name) {
        return FileUtils.readFileText(new File(AppPaths.getVideoFilesDir(app), name));
    }

    @Test
    public void setsVideoAsCallShowForAllCallers() throws Exception {
        login();
        VideoSetActivity activity = openVideoSet().get();
        Backend.click(activity.findViewById(R.id.tv_sure));
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(com.android.dmbz.xiu.log.LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), result.getIntExtra("set_status", -1));
        assertEquals(new File(app.getFilesDir(), "my_clip.mp4").getAbsolutePath(), callShowPath("current_video_path"));
    }

    @Test
    public void rules_setButtonNeedsALoggedInUser() throws Exception {
        // not logged in: the set button does nothing
        VideoSetActivity activity = openVideoSet().get();
        Backend.click(activity.findViewById(R.id.tv_sure));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
    }

    /** The row of the shown list that names the ring. */
    static View ring(ListView rings, String name) {
        for (int i = 0; i < rings.getChildCount(); i++) {
            if (name.contentEquals(((TextView) rings.getChildAt(i).findViewById(R.id.tv_name)).getText())) return rings.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    /** The phone's contacts, as far as the app touches them: each contact's ringtone by contact id, the saved names by number. */
    public static class Contacts extends android.content.ContentProvider {
        final java.util.Map<String, String> ringtones = new java.util.HashMap<>();
        final java.util.Map<String, String> names = new java.util.HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(columns == null ? new String[]{"_id"} : columns);
            for (java.util.Map.Entry<String, String> saved : names.entrySet()) {   // number as data1, name as display_name
                rows.newRow().add("data1", saved.getKey()).add("display_name", saved.getValue());
            }
            return rows;
        }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            ringtones.put(uri.getLastPathSegment(), values.getAsString(android.provider.ContactsContract.Contacts.CUSTOM_RINGTONE));
            return 1;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
    }

    /** A VIP sets the video with a ring chosen in the music picker for one contact: the contact's call show is the video
     *  merged with the ring, and the contact's ringtone is set. */
    @Test
    public void setsVideoWithAChosenRingAsCallShowForAPickedContact() throws Exception {
        loadAppConfig();   // as the splash does: it names the rings' column
        becomeVip("13900139015");
        Contacts phoneContacts = Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        VideoSetActivity activity = openVideoSet().get();
        Backend.click(activity.findViewById(R.id.tv_contact_name));
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's debounce lets the next tap through once idle
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        contacts.add(new ContactInfo("13912345678", "张三", 11, "张三"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contacts", contacts));
        assertEquals("\u2003张三", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());

        // the music picker lists the video's own sound, then the rings; the user uses 来电钢琴
        String ringUrl = "http://" + BackendServer.address() + "/media/ring/r2.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));   // no decoder here: it lasts 3 s
        // the system binds the app's ring player, as on a phone (Robolectric hands bindService no binder of its own)
        com.galmevio.client.service.PlayerService player = Robolectric.setupService(com.galmevio.client.service.PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, player.getClass()), player.onBind(null));
        AppDelegate.getInstance().bindPlayService();
        click(activity.findViewById(R.id.tv_music_name));
        Intent music = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(SelectContentListActivity.class, music).setup().get();
        ListView rings = picker.findViewById(R.id.lv_ring_list);
        assertTrue(await(() -> rings.getChildCount() > 1));
        click(ring(rings, "来电钢琴").findViewById(R.id.rl_item));   // a tap plays the ring and offers 使用
        click(ring(rings, "来电钢琴").findViewById(R.id.tv_use));
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(music, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(activity.findViewById(R.id.tv_sure));
        // ffmpeg merges the video with the ring; the host has no decoder, so the merged clip is known to last 8 s
        File merged = null;
        for (long end = System.currentTimeMillis() + 20000; merged == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            File[] made = new File(AppPaths.getVideoFilesDir(app)).listFiles((dir, name) -> name.startsWith("diy_"));
            if (made != null && made.length > 0) merged = made[0];
        }
        assertNotNull(merged);
        ShadowMediaMetadataRetriever.addMetadata(merged.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        assertTrue(await(activity::isFinishing));
        // the contact's number now names the merged call show and the contact has its ringtone; all other callers keep none
        assertEquals(merged.getPath(), callShowPath("13912345678"));
        assertTrue(merged.length() > 0);
        assertNotNull(phoneContacts.ringtones.get("11"));
        assertNull(callShowPath("current_video_path"));
        assertTrue(CallerShowDatabase.getInstance().callerShowDao().getAll().stream().anyMatch(v -> "张三".equals(v.getContactName())));
    }

    /** A music picker that previewed a ring and was left with its back button is let go, not kept by the app's ring player. */
    @Test
    public void leftMusicPickerIsNotKeptByTheRingPlayer() throws Exception {
        loadAppConfig();   // as the splash does: it names the rings' column
        com.galmevio.client.service.PlayerService player = Robolectric.setupService(com.galmevio.client.service.PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, player.getClass()), player.onBind(null));
        AppDelegate.getInstance().bindPlayService();
        login();
        java.lang.ref.WeakReference<Activity> left = previewARingAndLeave();
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(left.get());
    }

    /** Opens the music picker from the set screen, taps a ring and leaves with back; the picker, once destroyed, is only weakly held. */
    private java.lang.ref.WeakReference<Activity> previewARingAndLeave() throws Exception {
        VideoSetActivity activity = openVideoSet().get();
        click(activity.findViewById(R.id.tv_music_name));
        ActivityController<SelectContentListActivity> picker = Robolectric.buildActivity(SelectContentListActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        ListView rings = picker.get().findViewById(R.id.lv_ring_list);
        assertTrue(await(() -> rings.getChildCount() > 1));
        click(ring(rings, "来电钢琴").findViewById(R.id.rl_item));   // a tap previews the ring
        click(picker.get().findViewById(R.id.iv_back));
        return new java.lang.ref.WeakReference<>(picker.pause().stop().destroy().get());
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void storeCallShow(String number) throws Exception {
        File video = new File(app.getFilesDir(), "show.mp4");
        VideoFileUtils.writeFileByPath(video.getAbsolutePath(), "mp4");
        VideoFileUtils.writeFile(new File(AppPaths.getVideoFilesDir(app), number), video.getAbsolutePath());
    }

    @Test
    public void ringingNumberWithCallShowGetsOverlayAndRejectClosesIt() throws Exception {
        storeCallShow("13911112222");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13911112222");
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        Backend.click(overlay.findViewById(R.id.btn_reject));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, overlays().size());
    }

    /** Rule: a touch on reject that the system takes back (a cancel, not a lift) does not reject the call; a tap still does. */
    @Test
    public void rules_cancelledTouchOnRejectKeepsTheCall() throws Exception {
        storeCallShow("13911112222");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13911112222");
        View overlay = overlays().get(overlays().size() - 1);
        View reject = overlay.findViewById(R.id.btn_reject);
        int[] at = new int[2];
        reject.getLocationInWindow(at);
        float x = at[0] + reject.getWidth() / 2f, y = at[1] + reject.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        reject.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        reject.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_CANCEL, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(overlays().contains(overlay));
        click(reject);
        assertFalse(overlays().contains(overlay));
    }

    /** A missed call brings the reminder with the shipped table's place and the notification; an outgoing call to a saved
     *  contact's landline whose area code the shipped table lacks brings the reminder with the city the backend names. */
    @Test
    public void afterCallReminderShowsAMissedCallsPlaceAndAnOutgoingLandlinesCity() throws Exception {
        storeCallShow("13933334444");   // a ringing number without a call show counts as an outgoing call
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13933334444");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13933334444");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getNotification(666) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallWakeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13933334444", started.getStringExtra("data_phone"));
        assertEquals("北京 移动", started.getStringExtra("data_location"));   // from the shipped location table
        assertNotNull(shadowOf(nm).getNotification(666));
        Activity reminder = Robolectric.buildActivity(InCallWakeActivity.class, started).setup().get();
        await(() -> texts(reminder.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("   北京 移动")));
        assertTrue(texts(reminder.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("   北京 移动")));   // time, then place

        // an outgoing call to a saved contact's landline whose area code the shipped table lacks: the backend names its city
        Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY).names.put("02166668888", "刘芳");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "02166668888");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "02166668888");
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent outgoing = shadowOf(app).getNextStartedActivity();
        assertEquals("", outgoing.getStringExtra("data_location"));
        Activity after = Robolectric.buildActivity(InCallWakeActivity.class, outgoing).setup().get();
        assertTrue(await(() -> texts(after.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("   上海 固话"))));
        assertTrue(texts(after.getWindow().getDecorView()).contains("刘芳"));
    }

    /** A ringing number without a call show that goes unanswered is reminded as a missed call, not an outgoing one. */
    @Test
    public void ringingNumberWithoutCallShowIsRemindedAsMissed() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13955556666");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13955556666");
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneStateReceiver.CallType.CALL_IN_MISSED.getCode(), started.getIntExtra("data_call_type", -1));
        assertTrue(started.getStringExtra("data_time").startsWith("未接电话"));
    }

    /** Every text shown in a view tree. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void vrbtTabItemOrdersThroughTheSmsCodeAndStaysUnpaid() throws Exception {
        Intent order = setVrbtFromTheUnicomTab(1);   // 猫咪彩铃
        assertEquals(3002, RuntimeConfig.getInstance().getCurrentVideo().getId());

        IcShowVrbtOrderActivity activity = Robolectric.buildActivity(IcShowVrbtOrderActivity.class, order).setup().get();
        ((EditText) activity.findViewById(R.id.met_mobile)).setText("13955556666");   // the full number has the code sent
        assertTrue(await(() -> activity.findViewById(R.id.met_sms_code).isShown()));   // and its answer brings the code row
        String code = backend.server().sentCode("13955556666");
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.met_sms_code)).setText(code);
        resetClickGuard();   // the user types the code: more than the guard's second after the last tap
        Backend.click(activity.findViewById(R.id.tv_order));
        // the validated number goes on to the operator's own order page; nothing is paid or set yet
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.galmevio.client.domain.mobile.MobileVrbtOrderGlobalActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.server().orders().stream()
                .noneMatch(o -> o.get("user").getAsString().equals("13955556666") && o.get("paid").getAsBoolean()));
    }

    /** An operator's ring-back id too long for an int (雪山彩铃's) still opens the order page. */
    @Test
    public void vrbtWithALongToneIdOpensTheOrderPage() throws Exception {
        setVrbtFromTheUnicomTab(0);
    }

    /** The 视频彩铃 tab's 联通视频彩铃 list: taps the video at item and, with no user yet, its 设为彩铃; returns the order page started. */
    private Intent setVrbtFromTheUnicomTab(int item) throws Exception {
        new UserConfigSync(app).refreshAllConfig();   // ring config and custom config, as at start
        await(() -> !RuntimeConfig.getInstance().getConfig("unicom_vrbt_tab").isEmpty());
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        VrbtHomeFragment vrbtTab = new VrbtHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vrbtTab).commitNow();
        vrbtTab.setUserVisibleHint(true);   // as the 分类 page's pager does when its 视频彩铃 tab is picked
        com.google.android.material.tabs.TabLayout tabs = host.findViewById(R.id.tl_top_tab);
        await(() -> tabs.getTabCount() == 2);
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("移动视频彩铃", "联通视频彩铃")));
        tabs.getTabAt(1).select();
        androidx.recyclerview.widget.RecyclerView list = host.findViewById(R.id.rv_vrbt_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 2000);
        list.layout(0, 0, 1080, 2000);
        Backend.click(list.getChildAt(item));
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VrbtPlayerActivity.class.getName(), play.getComponent().getClassName());

        Activity player = Robolectric.buildActivity(VrbtPlayerActivity.class, play).setup().get();
        androidx.viewpager2.widget.ViewPager2 pages = player.findViewById(R.id.vp_player_list);
        androidx.recyclerview.widget.RecyclerView.LayoutManager shown = ((androidx.recyclerview.widget.RecyclerView) pages.getChildAt(0)).getLayoutManager();
        await(() -> shown.findViewByPosition(pages.getCurrentItem()) != null);
        assertEquals(item, pages.getCurrentItem());   // the tapped video's page
        Backend.click(shown.findViewByPosition(item).findViewById(R.id.btn_set_vrbt));   // 设为彩铃: no user yet, so the order page first
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(IcShowVrbtOrderActivity.class.getName(), order.getComponent().getClassName());
        return order;
    }

    /** The 分类 page's 铃声 tab: its first column's rings, as the tab lists them. */
    static ListView openRingTab() {
        CategoryHomeActivity activity = Robolectric.buildActivity(CategoryHomeActivity.class).setup().get();
        click(((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tl_top_tab)).getTabAt(2).view);   // 铃声
        await(() -> activity.findViewById(R.id.lv_ring_list) != null
                && ((ListView) activity.findViewById(R.id.lv_ring_list)).getAdapter().getCount() >= 2);
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("纯音乐", "自然声")));   // the columns' titles
        return activity.findViewById(R.id.lv_ring_list);
    }

    /** The first row showing a ring (rows before it may be headers). */
    static View ringRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().length() > 0) return list.getChildAt(i);
        }
        throw new AssertionError("no ring row among " + list.getChildCount());
    }

    @Test
    public void ringTabShowsEachColumnsRingsFromTheRingBackend() {
        ListView list = openRingTab();
        List<String> names = new ArrayList<>();   // column 纯音乐's rings, not every ring (rows between may be ads)
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.android.ring.entity.RingItem ring = (com.android.ring.entity.RingItem) list.getAdapter().getItem(i);
            if (ring != null && ring.getName() != null) names.add(ring.getName());
        }
        assertEquals(java.util.Arrays.asList("清晨轻音乐", "钢琴小品"), names);
        list.layout(0, 0, 1080, 2000);
        shadowOf(list).populateItems();
        assertEquals("清晨轻音乐", ((TextView) ringRow(list).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The app goes to the background while the 铃声 tab asks for its column; back in front, the tab lists the column's rings. */
    @Test
    public void ringTabShowsItsColumnOnReturnWhenItsQueryLandedInTheBackground() {
        AppDelegate.getInstance().putData("data_index_list", null);   // a fresh process knows no column yet
        ActivityController<CategoryHomeActivity> screen;
        synchronized (backend.server()) {   // the backend answers only once the app is in the background
            screen = Robolectric.buildActivity(CategoryHomeActivity.class).setup();
            screen.pause().stop();
        }
        assertTrue(await(() -> AppDelegate.getInstance().getData("data_index_list") != null));
        screen.start().resume();
        click(((com.google.android.material.tabs.TabLayout) screen.get().findViewById(R.id.tl_top_tab)).getTabAt(2).view);   // 铃声
        assertTrue(await(() -> screen.get().findViewById(R.id.lv_ring_list) != null
                && ((ListView) screen.get().findViewById(R.id.lv_ring_list)).getAdapter().getCount() >= 2));
    }

    private static AccessibilityEvent screen(String packageName, String className) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(className);
        return event;
    }

    @Test
    public void weChatCallScreenShowsTheChosenVideoAndLeavingItTakesItAway() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        File video = new File(app.getFilesDir(), "wechat.mp4");
        VideoFileUtils.writeFileByPath(video.getAbsolutePath(), "mp4");
        InCallShowAccessibilityService service = Robolectric.setupService(InCallShowAccessibilityService.class);
        service.onAccessibilityEvent(screen("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity"));
        assertEquals(0, overlays().size());   // no WeChat call video chosen yet
        // what the detail page's 设微信来电 stores
        VideoFileUtils.writeFile(new File(AppPaths.getVideoFilesDir(app), "current_we_chat_path"), video.getAbsolutePath());
        service.onAccessibilityEvent(screen("com.tencent.mm", "com.tencent.mm.plugin.voip.ui.VideoActivity"));
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof com.android.dmbz.xiu.core.wechat.WeChatShowContentView);
        // the call is over; the overlay manager removes its view on the thread named main, as a device's UI thread is
        String name = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        service.onAccessibilityEvent(screen("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        Thread.currentThread().setName(name);
        assertEquals(0, overlays().size());
    }

    static ListView openRingTabToSet() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100000, 100000, 100000);
        return openRingTab();
    }

    @Test
    public void setsAListedRingAsThePhoneRingtone() {
        new UserConfigSync(app).refreshAllConfig();   // the ring config, as at start: its product makes a set a VIP action
        assertTrue(await(() -> PrefsStore.getInstance().getBoolean("configed_product")));
        becomeVip("13900139018");
        ListView list = openRingTabToSet();
        assertTrue(android.provider.Settings.System.canWrite(app));
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, null);   // none set by an earlier test
        Backend.click(ringRow(list).findViewById(R.id.tv_set_tinkle));
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        android.net.Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ring);
        try (android.database.Cursor c = app.getContentResolver().query(ring, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("清晨轻音乐", c.getString(c.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.TITLE)));
        }
    }

    @Test
    public void ringSetTapLogsTheUsersSecondAndSeventhDayApart() {
        PrefsStore.getInstance().putString("second_date", DateUtils.formatDate(new java.util.Date(), "yyyy-MM-dd"));   // installed yesterday
        ListView list = openRingTab();
        int before = backend.server().logCount("/client/log/save_bell_operate_log");
        click(ringRow(list).findViewById(R.id.tv_set_tinkle));
        assertTrue(await(() -> backend.server().logCount("/client/log/save_bell_operate_log") > before));
        com.google.gson.JsonObject bell = null;
        for (com.google.gson.JsonObject log : backend.server().logs()) {
            if (log.get("path").getAsString().equals("/client/log/save_bell_operate_log")) bell = log;
        }
        assertTrue(bell.get("second_day_user").getAsBoolean());
        assertFalse(bell.get("seven_day_user").getAsBoolean());
    }

    @Test
    public void detailPageSetRingtoneSetsTheVideosSound() {
        becomeVip("13900139027");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayerActivity activity = openDetail();
        // the host has no decoder: the downloaded clip is known to last 11 s
        String url = "http://" + BackendServer.address() + "/media/video/1.mp4";
        ShadowMediaMetadataRetriever.addMetadata(AppPaths.getVideoFilesDir(app) + File.separator + Md5Utils.md5(url) + ".mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");
        Backend.click(activity.findViewById(R.id.tv_ringtone));
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        try (android.database.Cursor c = app.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(c.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns.TITLE)).contains("雪山日出"));
        }
    }

    /** A ring in a form other than AAC is decoded and encoded again whole, though a decoded block outgrows the encoder's input. */
    @Test
    public void ringAudioIsReencodedWhole() throws Exception {
        File ring = new File(app.getFilesDir(), "ring.mp3");
        MediaFormat mp3 = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(ring.getPath()), mp3, new byte[1024]);
        // each coded byte decodes to four PCM bytes; the encoder takes 512 bytes at a time and passes them through
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, new ShadowMediaCodec.CodecConfig(256, 1024, (in, out) -> {
            while (in.hasRemaining()) out.putInt(in.get());
        }));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.put(in)));
        File aac = new File(app.getFilesDir(), "ring.aac");
        AudioExtractTask task = new AudioExtractTask(null);
        task.execute(ring.getPath(), aac.getPath());
        assertEquals(aac.getPath(), task.get());
        assertEquals(4096 + 8 * 7, aac.length());   // all the PCM, in eight frames with their 7-byte headers
    }

    private PlayerActivity openDetail() {
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("data_video_id", 0).putExtra("data_page_index", 1)
                .putExtra("data_has_more", true).putExtra("data_columns_id", 1).putExtra("data_module", EnumTabType.列表栏目.getValue());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.vp_player_list);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0 && activity.findViewById(R.id.tv_ringtone) != null);
        return activity;
    }
}
