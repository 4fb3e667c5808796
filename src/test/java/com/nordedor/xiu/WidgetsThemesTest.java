package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.Backend.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.app.themewidget.widget.autophoto.AutoPhotoConfigActivity;
import com.android.dmbz.xiu.app.themewidget.widget.widgetconfig.WidgetEditActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.ui.activity.IcShowOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.UserConfigSync;
import backend.BackendServer;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.PrefsStore;

/** Home-screen widgets and themes. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsThemesTest {

    @ClassRule
    public static Backend backend = new Backend();

    /** Each test's phone starts with no widgets stored: the database an earlier test's app opened stays open in this class's loader. */
    @Before
    public void forgetWidgets() {
        ReflectionHelpers.setStaticField(AppWidgetDatabase.class, "instance", null);
    }

    /** The last dialog on screen that holds the view. */
    private static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    /** The 小组件 list from MainActivity's jump, once it shows the backend's widgets. */
    private static RecyclerView widgetList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperFunnyListActivity.class).putExtra("data_title", "小组件")
                .putExtra("data_type", EnumListType.组件.getValue());
        RecyclerView list = Robolectric.buildActivity(WallpaperFunnyListActivity.class, intent).setup().get().findViewById(R.id.rv_widget);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    /** The list's entry at position, scrolled up to the list's top (or as far as the list goes). */
    private static View entry(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static final Class<?>[] HOLDERS = {SmallWidgetProvider.class, MiddleWidgetProvider.class};

    /** The widgets on the home screen, of both sizes. */
    private static int pinned() {
        Context context = RuntimeEnvironment.getApplication();
        int n = 0;
        for (Class<?> holder : HOLDERS) n += AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, holder)).length;
        return n;
    }

    /** The system has the newest widget's provider draw it; its default view, tapped on the home screen, opens the page where the
     *  user adds the newest entry (the one just saved) to it; answers the widget's id, once its own view has replaced the default. */
    private static int setUpNewest(Activity launcher) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = 0;
        Class<?> provider = null;
        for (Class<?> holder : HOLDERS) {
            for (int i : AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, holder))) if (i > id) { id = i; provider = holder; }
        }
        ((AppWidgetProvider) provider.newInstance()).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        host(launcher, id);
        click(launcher.findViewById(R.id.ll_default_app_widget));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity config = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        click(((RecyclerView) config.findViewById(R.id.rv_widget)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_to_desk));
        int widget = id;
        assertTrue(await(() -> shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widget).findViewById(R.id.ll_default_app_widget) == null));
        host(launcher, id);
        return id;
    }

    /** The home screen shows the widget as it is drawn now. */
    private static void host(Activity launcher, int id) {
        launcher.setContentView(shadowOf(AppWidgetManager.getInstance(launcher)).getViewFor(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's entry at position, which pins its widget on the home screen (closing the first time's set-up hint), and
     *  sets the widget up; answers its id. */
    private static int pin(RecyclerView list, int position, Activity launcher) throws Exception {
        int before = pinned();
        click(entry(list, position));
        assertTrue(await(() -> pinned() == before + 1));
        int id = setUpNewest(launcher);
        Dialog hint = shown(R.id.tv_set_auto);
        if (hint != null) click(hint.findViewById(R.id.iv_close));
        return id;
    }

    /** The widget's images: it shows one at least, and each it decodes from its package (the folder its zip was unpacked to,
     *  or a folder the app writes in it, as 应援棒's light frames) is there. */
    private static void drawsOwnImages(View view, int widget) {
        String dir = AppPaths.getWidgetDir(widget);
        int shown = 0;
        List<View> views = new ArrayList<>(Collections.singletonList(view));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            Drawable image = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
            Bitmap bitmap = image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
            if (image == null || image instanceof BitmapDrawable && bitmap == null) continue;
            shown++;
            Matcher file = Pattern.compile("file:(\\S+)").matcher(bitmap == null ? "" : shadowOf(bitmap).getDescription());
            while (file.find()) {
                if (file.group(1).startsWith(dir + File.separator)) assertTrue("not in its package: " + file.group(1), new File(file.group(1)).isFile());
            }
        }
        assertTrue("draws nothing: " + dir, shown > 0);
    }

    /** A tap on the 木鱼 the 小组件 list pins, once it is set up on the home screen, strikes the fish and counts the day's taps. */
    @Test
    public void woodenFishCountsEachTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139026");
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();   // the home screen that hosts the widgets
        int id = pin(widgetList(), 4, launcher);
        assertEquals("今日0次", ((TextView) launcher.findViewById(R.id.text_view)).getText().toString());
        Intent started;   // MainService, started by the set-up, listens for the taps
        while (!MainService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) { }
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));   // the knock each tap plays
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        click(launcher.findViewById(R.id.wooden_drum_layout));
        assertTrue(await(() -> widgets.getViewFor(id).findViewById(R.id.text_view_two) != null
                && "今日1次".equals(((TextView) widgets.getViewFor(id).findViewById(R.id.text_view_two)).getText().toString())));
        host(launcher, id);   // each count shows the fish the other way
        click(launcher.findViewById(R.id.wooden_drum_two_layout));
        assertTrue(await(() -> "今日2次".equals(((TextView) widgets.getViewFor(id).findViewById(R.id.text_view)).getText().toString())));
    }

    /** The 生日倒计时 the 小组件 list offers opens its edit page, where a picked date is confirmed with 确定 and saved, which
     *  pins the widget on the home screen; given that entry, it counts the days to the date, and its tap opens the edit page on it. */
    @Test
    public void countdownDateIsConfirmedAndCountedOnTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139027");
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        click(entry(widgetList(), 5));
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity edit = Robolectric.buildActivity(WidgetEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(edit.findViewById(R.id.rl_select_internal_time));
        Dialog sheet = shown(R.id.tv_confirm_date);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        ((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("确定", ((TextView) sheet.findViewById(R.id.tv_confirm_date)).getText().toString());
        click(sheet.findViewById(R.id.tv_confirm_date));
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(date, ((TextView) edit.findViewById(R.id.tv_selected_time)).getText().toString());
        assertEquals("10", ((TextView) edit.findViewById(R.id.tv_left_days)).getText().toString());
        click(edit.findViewById(R.id.tv_save_widget));
        assertTrue(await(() -> pinned() == 1));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        int id = setUpNewest(launcher);
        assertEquals(date, ((TextView) launcher.findViewById(R.id.tv_target_date)).getText().toString());
        assertEquals("10", ((TextView) launcher.findViewById(R.id.tv_left_days)).getText().toString());
        drawsOwnImages(launcher.getWindow().getDecorView(), 306);
        click(launcher.findViewById(R.id.rl_root));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(id, again.getIntExtra("key_widget_id", 0));
        edit = Robolectric.buildActivity(WidgetEditActivity.class, again).setup().get();
        assertEquals(date, ((TextView) edit.findViewById(R.id.tv_selected_time)).getText().toString());
    }

    /** The 恋爱纪念日 the 小组件 list offers opens its edit page, where each of its two 添加照片 picks a photo in the photo
     *  picker and clips it; saved, it pins the widget, which, set up on the home screen, shows the two clipped photos. */
    @Test
    public void loveDayIsSavedWithItsPickedPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139029");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateTest.MediaRows.ROWS.clear();
        CreateTest.MediaRows.ROWS.add(new Object[]{5, "e.png", CreateTest.png("photo-e").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(CreateTest.MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        click(entry(widgetList(), 6));
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity edit = Robolectric.buildActivity(WidgetEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<String> clipped = new ArrayList<>();
        for (int picker : new int[]{R.id.rl_select_photo_one, R.id.rl_select_photo_two}) {
            click(edit.findViewById(picker));
            Intent pick = shadowOf(edit).getNextStartedActivity();
            Activity photos = Robolectric.buildActivity(LocalPhotoSelectActivity.class, pick).setup().get();
            GridView grid = photos.findViewById(R.id.album_photo_gv);
            assertTrue(await(() -> grid.getChildCount() == 1));
            click(grid.getChildAt(0).findViewById(R.id.album_griditem_photo));
            click(photos.findViewById(R.id.tv_complete));
            shadowOf(edit).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
            Intent clipping = shadowOf(edit).getNextStartedActivity();
            Activity clip = Robolectric.buildActivity(LocalPhotoClipActivity.class, clipping).setup().get();
            click(clip.findViewById(R.id.tv_complete_clip));
            clipped.add(shadowOf(clip).getResultIntent().getStringArrayListExtra("key_widget_select_clip_list").get(0));
            shadowOf(edit).receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        }
        click(edit.findViewById(R.id.tv_save_widget));
        assertTrue(await(() -> pinned() == 1));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        setUpNewest(launcher);
        int[] shown = {R.id.iv_left, R.id.iv_right};
        for (int i = 0; i < 2; i++) {
            Bitmap photo = ((BitmapDrawable) ((ImageView) launcher.findViewById(shown[i])).getDrawable()).getBitmap();
            assertTrue(shadowOf(photo).getDescription(), shadowOf(photo).getDescription().contains("file:" + clipped.get(i)));
            assertTrue(new File(clipped.get(i)).isFile());
        }
    }

    /** On the 黑胶照片 edit page a second pick replaces the first photo; saved, the widget it pins keeps the latest pick. */
    @Test
    public void vinylPhotoKeepsTheLatestPick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139032");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateTest.MediaRows.ROWS.clear();
        CreateTest.MediaRows.ROWS.add(new Object[]{6, "f.png", CreateTest.png("photo-f").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(CreateTest.MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        click(entry(widgetList(), 8));
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity edit = Robolectric.buildActivity(WidgetEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String last = null;
        for (int pick = 0; pick < 2; pick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a moment between the picks
            click(edit.findViewById(R.id.rl_select_photo_one));
            Intent picking = shadowOf(edit).getNextStartedActivity();
            Activity photos = Robolectric.buildActivity(LocalPhotoSelectActivity.class, picking).setup().get();
            GridView grid = photos.findViewById(R.id.album_photo_gv);
            assertTrue(await(() -> grid.getChildCount() == 1));
            click(grid.getChildAt(0).findViewById(R.id.album_griditem_photo));
            click(photos.findViewById(R.id.tv_complete));
            shadowOf(edit).receiveResult(picking, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
            Intent clipping = shadowOf(edit).getNextStartedActivity();
            Activity clip = Robolectric.buildActivity(LocalPhotoClipActivity.class, clipping).setup().get();
            click(clip.findViewById(R.id.tv_complete_clip));
            last = shadowOf(clip).getResultIntent().getStringArrayListExtra("key_widget_select_clip_list").get(0);
            shadowOf(edit).receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        }
        click(edit.findViewById(R.id.tv_save_widget));
        assertTrue(await(() -> pinned() == 1));

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        int id = setUpNewest(launcher);
        String config = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(id).getConfigInfo();
        assertTrue(config, config.contains(last));
    }

    /** On the 自动换图 widget's set-up page, the first of two picked photos is deleted, then the other: each tap takes its own photo off the list. */
    @Test
    public void autoPhotoDeletesEachPickedPhotoInTurn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateTest.MediaRows.ROWS.clear();
        CreateTest.MediaRows.ROWS.add(new Object[]{7, "g.png", CreateTest.png("photo-g").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        CreateTest.MediaRows.ROWS.add(new Object[]{8, "h.png", CreateTest.png("photo-h").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(CreateTest.MediaRows.class, MediaStore.AUTHORITY);
        Activity config = Robolectric.buildActivity(AutoPhotoConfigActivity.class,
                new Intent(app, AutoPhotoConfigActivity.class).putExtra("key_clip_type", 1)).setup().get();
        RecyclerView list = config.findViewById(R.id.rv_photo_preview);
        click(list.getChildAt(0));   // the add cell
        Intent pick = shadowOf(config).getNextStartedActivity();
        Activity photos = Robolectric.buildActivity(LocalPhotoSelectActivity.class, pick).setup().get();
        GridView grid = photos.findViewById(R.id.album_photo_gv);
        assertTrue(await(() -> grid.getChildCount() == 2));
        for (int i = 0; i < 2; i++) click(grid.getChildAt(i).findViewById(R.id.album_griditem_photo));
        click(photos.findViewById(R.id.tv_complete));
        shadowOf(config).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        Intent clipping = shadowOf(config).getNextStartedActivity();
        Activity clip = Robolectric.buildActivity(LocalPhotoClipActivity.class, clipping).setup().get();
        click(clip.findViewById(R.id.tv_complete_clip));
        shadowOf(config).receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(1) != null));
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));   // the first photo
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));   // then the other, shown in its place
        assertTrue(await(() -> list.getChildCount() == 1));   // the add cell alone
    }

    /** The 小组件 list offers a widget of each kind; a VIP's tap fetches each one's package and pins it on the home screen, where,
     *  once given its entry on its configuration page, it draws its package's images (and those tapped to change take the tap
     *  over their face, 答案之书 turning up a served answer); the kinds a user edits first open their edit page, whose preview
     *  draws from their package. */
    @Test
    public void widgetListOffersEachKindWhichDrawsItsOwnImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139025");
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();   // the home screen that hosts the widgets
        RecyclerView list = widgetList();
        String[] kinds = {"电量小组件", "日历小组件", "快捷方式", "风扇", "木鱼", "生日倒计时", "恋爱纪念日", "滚动相册", "黑胶照片", "电子吧唧", "应援棒",
                "应用跳转", "答案之书", "烧香", "打工人日历", "小号墙纸", "中号墙纸", "动态墙纸", "iOS生态面板", "太空人表盘", "iOS太空大表盘"};
        Set<String> edited = new HashSet<>(Arrays.asList("生日倒计时", "恋爱纪念日", "滚动相册", "黑胶照片", "电子吧唧"));
        Set<String> tapped = new HashSet<>(Arrays.asList("答案之书", "烧香", "动态墙纸"));
        for (int i = 0; i < kinds.length; i++) {
            if (i == list.getAdapter().getItemCount()) {   // at the end of the first page, a finger's swipe up loads the next
                drag(list, list.getHeight() * 3 / 4f, -list.getHeight() / 2f);
                assertTrue("the swipe loads the next page", await(() -> list.getAdapter().getItemCount() == kinds.length));
            }
            assertEquals(kinds[i], ((TextView) entry(list, i).findViewById(R.id.title)).getText().toString());
            if (edited.contains(kinds[i])) {
                click(entry(list, i));
                assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
                Intent edit = shadowOf(app).getNextStartedActivity();
                Activity page = Robolectric.buildActivity(WidgetEditActivity.class, edit).setup().get();
                drawsOwnImages(page.getWindow().getDecorView(), ((WidgetListInfo) edit.getSerializableExtra("key_widget_info")).getId());
            } else {
                int id = pin(list, i, launcher);
                drawsOwnImages(launcher.getWindow().getDecorView(), AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(id).getId());
                if (kinds[i].equals("答案之书")) {   // MainService, started by the set-up, hears its taps
                    Intent started;
                    while (!MainService.class.getName().equals((started = shadowOf(app).getNextStartedService()).getComponent().getClassName())) { }
                    Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
                }
                if (tapped.contains(kinds[i])) click(launcher.findViewById(R.id.rl_root));
                if (kinds[i].equals("答案之书")) {   // the tap turns up one of the answers its package holds
                    List<String> answers = java.nio.file.Files.readAllLines(new File("stubs/backend/data/answers.txt").toPath());
                    assertTrue(await(() -> answers.contains(((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id)
                            .findViewById(R.id.tv_widget_title)).getText().toString())));
                }
            }
        }
    }

    /** Applying a theme needs VIP; once the order placed on the order page is paid, the theme's zip is fetched and set as
     *  wallpaper, its icons are pinned once each and a widget of the theme is added. */
    @Test
    public void themeNeedsVipThenSetsItsWallpaperIconsAndWidget() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new UserConfigSync(context).loadConfigInfo(false);   // a new user, with the ring config as at start
        String media = "http://" + BackendServer.address() + "/media/theme/";
        ThemeInfo theme = new Gson().fromJson("{id:1,name:'清新主题',type:1,res_url:'" + media + "1.zip',lock_preview_url:'" + media
                + "1-lock.png',desk_preview_url:'" + media + "1-desk.png'}", ThemeInfo.class);
        Activity detail = Robolectric.buildActivity(ThemeDetailActivity.class, new Intent(context, ThemeDetailActivity.class).putExtra("data", theme)).setup().get();
        Backend.click(detail.findViewById(R.id.tv_use_theme));
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent orderPage = shadowOf(detail).getNextStartedActivity();
        assertEquals(IcShowOrderActivity.class.getName(), orderPage.getComponent().getClassName());
        WallpaperManager wallpapers = WallpaperManager.getInstance(context);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        Activity order = Robolectric.buildActivity(IcShowOrderActivity.class, orderPage).setup().get();
        int earlier = backend.server().orders().size();   // other tests' orders
        ((MobileEditText) order.findViewById(R.id.met_mobile)).setEditText("13800000077");
        // the typed number starts the operator's first step, which places the order and sends the code
        assertTrue(await(() -> backend.server().orders().size() > earlier && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject placed = backend.server().orders().get(earlier);
        assertFalse(placed.get("paid").getAsBoolean());
        assertTrue(backend.server().markPaid(placed.get("order_no").getAsString()));
        Backend.login("13800000077");   // the unpaid operator order stored no user: the login finds the paid order
        assertTrue(await(DeviceInfo::isVip));

        Backend.click(detail.findViewById(R.id.tv_use_theme));
        assertTrue(await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        // the sheet that follows: the theme's icons, after the first tap's shortcut-permission hint
        assertTrue(await(() -> shown(R.id.rl_add_icon) != null));
        Dialog sheet = shown(R.id.rl_add_icon);
        Backend.click(sheet.findViewById(R.id.rl_add_icon));
        Backend.click(shown(R.id.tv_save).findViewById(R.id.tv_save));
        Backend.click(sheet.findViewById(R.id.rl_add_icon));
        assertTrue(await(() -> "桌面图标添加成功".equals(ShadowToast.getTextOfLatestToast())));
        Set<String> pinned = new HashSet<>();
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) pinned.add(info.getShortLabel().toString());
        assertEquals(new HashSet<>(Arrays.asList("电话", "短信", "相机", "壁纸酷酷")), pinned);

        // and one of its widgets, once the first-time auto-start sheet is closed
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        Backend.click(sheet.findViewById(R.id.rl_add_widget));
        assertTrue(await(() -> shown(R.id.rv_widget) != null));
        RecyclerView list = shown(R.id.rv_widget).findViewById(R.id.rv_widget);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(0) != null));
        Backend.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add));
        assertTrue(await(() -> shown(R.id.tv_set_auto) != null));
        Backend.click(shown(R.id.tv_set_auto).findViewById(R.id.iv_close));
        assertTrue(await(() -> AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SmallWidgetProvider.class)).length == 1));
    }

    /** On the first pin's set-up sheet, the battery whitelist step of an app that is exempt already reads 已完成 and takes no tap. */
    @Test
    public void setUpSheetShowsTheBatteryStepDoneWhenExempt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        becomeVip("13900139030");
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        PrefsStore.getInstance().putBoolean("key_is_first_set_widget", true);   // the phone's first widget
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = widgetList();
        int before = pinned();
        click(entry(list, 4));
        assertTrue(await(() -> pinned() == before + 1));
        setUpNewest(launcher);
        assertTrue(await(() -> shown(R.id.tv_set_ignore) != null));
        TextView ignore = shown(R.id.tv_set_ignore).findViewById(R.id.tv_set_ignore);
        assertEquals("已完成", ignore.getText().toString());
        assertFalse(ignore.isClickable());
    }
}
