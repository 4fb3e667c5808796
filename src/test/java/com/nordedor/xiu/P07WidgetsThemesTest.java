package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.themewidget.config.SmallWidgetConfigActivity;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.WoodenDrumProvider;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.ui.activity.IcShowOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.UserConfigSync;
import backend.BackendServer;
import app.util.DeviceInfo;

/** P07: home-screen widgets (J25) and themes (J26). */
@RunWith(RobolectricTestRunner.class)
public class P07WidgetsThemesTest {

    @ClassRule
    public static Backend backend = new Backend();

    /** The last dialog on screen that holds the view. */
    private static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    @Test
    public void woodenFishCountsEachTapAndSwitchesLayout() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        WoodenDrumProvider provider = new WoodenDrumProvider();
        int id = widgets.createWidget(WoodenDrumProvider.class, R.layout.widget_layout_wooden_drum);
        provider.onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        assertEquals("今日0次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view)).getText().toString());

        Intent tap = new Intent(WoodenDrumProvider.CLICK_ACTION).putExtra(WoodenDrumProvider.KEY_WOODEN_DRUM, id);
        provider.onReceive(context, tap);
        assertEquals("今日1次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view_two)).getText().toString());
        provider.onReceive(context, tap);
        assertEquals("今日2次", ((TextView) widgets.getViewFor(id).findViewById(R.id.text_view)).getText().toString());

        // another widget keeps its own tally
        int other = widgets.createWidget(WoodenDrumProvider.class, R.layout.widget_layout_wooden_drum);
        provider.onReceive(context, new Intent(WoodenDrumProvider.CLICK_ACTION).putExtra(WoodenDrumProvider.KEY_WOODEN_DRUM, other));
        assertEquals("今日1次", ((TextView) widgets.getViewFor(other).findViewById(R.id.text_view_two)).getText().toString());
    }

    /** J25: the 小组件 list shows the backend's widgets; a VIP's taps fetch 电量 and 日历 and pin them on the home screen,
     *  and each pinned widget, once given its entry on its configuration page, draws the entry's images. */
    @Test
    public void widgetListPinsBatteryAndCalendarWhichDrawTheirImages() {
        Context context = RuntimeEnvironment.getApplication();
        becomeVip("13900139025");
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true);   // a launcher that pins widgets
        // MainActivity's 小组件 jump
        Intent intent = new Intent(context, WallpaperFunnyListActivity.class).putExtra("data_title", "小组件")
                .putExtra("data_type", EnumListType.组件.getValue());
        Activity page = Robolectric.buildActivity(WallpaperFunnyListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_widget);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("日历小组件", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        Backend.click(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(await(() -> AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SmallWidgetProvider.class)).length == 1));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(await(() -> AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SmallWidgetProvider.class)).length == 2));
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SmallWidgetProvider.class));

        // the system has the widgets' provider draw them; each shows the default view, whose tap opens the page that gives it an entry
        new SmallWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();   // the home screen that hosts the widgets
        for (int i = 0; i < 2; i++) {
            launcher.setContentView(widgets.getViewFor(ids[i]));
            shadowOf(Looper.getMainLooper()).idle();
            click(launcher.findViewById(R.id.ll_default_app_widget));
            Activity config = Robolectric.buildActivity(SmallWidgetConfigActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            RecyclerView entries = config.findViewById(R.id.rv_widget);   // the newest entry first: 日历, then 电量
            click(entries.findViewHolderForAdapterPosition(1 - i).itemView.findViewById(R.id.tv_add_to_desk));
        }
        assertTrue(await(() -> drawn(widgets.getViewFor(ids[0]), R.id.iv_battery) && drawn(widgets.getViewFor(ids[1]), R.id.iv_bg_clock)));
    }

    /** Whether the widget's image view shows a picture decoded from a file that is there. */
    private static boolean drawn(View widget, int id) {
        ImageView image = widget.findViewById(id);
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) return false;
        String file = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
        return file != null && new File(file).isFile();
    }

    /** J26: applying a theme needs VIP; once the order placed on the order page is paid, the theme's zip is fetched and set as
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
        ((MobileEditText) order.findViewById(R.id.met_mobile)).setEditText("13800000077");
        // the typed number starts the operator's first step, which places the order and sends the code (J39 follows it through)
        assertTrue(await(() -> !backend.server().orders().isEmpty() && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject placed = backend.server().orders().get(0);
        assertFalse(placed.get("paid").getAsBoolean());
        assertTrue(backend.server().markPaid(placed.get("order_no").getAsString()));
        P09AccountVipTest.login("13800000077");   // the unpaid operator order stored no user: the login finds the paid order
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
}
