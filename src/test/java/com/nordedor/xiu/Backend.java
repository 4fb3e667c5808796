package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.UserLoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ads.AdConfigManager;
import app.common.AppConfigLoader;
import app.core.H5TabManager;
import app.core.RuntimeConfig;
import app.core.UserConfigSync;
import app.core.VipOrderFlow;
import app.pay.WebPayPresenter;
import app.util.DeviceInfo;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import common.LoginChecker;

/**
 * Runs the backend stand-in on a free local port for a test class: {@code @ClassRule}. Also the steps the
 * test classes share. Each test class runs in a JVM of its own, so one server runs at a time.
 */
public class Backend extends ExternalResource {

    private static BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Lets the main looper and the app's own threads run until done holds (at most 20 s of real time); answers whether it holds. */
    static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            long wake = System.currentTimeMillis() + 50;
            while (System.currentTimeMillis() < wake) {
                try {
                    Thread.sleep(Math.max(1, wake - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    // an interrupt does not cut the app's threads' time short
                }
            }
        }
        return done.getAsBoolean();
    }

    /** Writes an 8 s clip, as the phone's camera would have recorded it, to the file. */
    static File recordClip(File file) throws Exception {
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=teal:size=90x160:duration=8",
                file.getPath()).inheritIO().start().waitFor());
        return file;
    }

    /** The app config the splash loads, once it has landed. */
    static void loadAppConfig() {
        H5TabManager.getInstance().setTabEnabled(false);   // the loader's once-per-process flag; its singleton outlives a test
        new AppConfigLoader().queryConfig(RuntimeEnvironment.getApplication());
        assertTrue(await(() -> PrefsStore.getInstance().getBoolean("show_vip")));
    }

    /**
     * A finger's tap at the centre of a control the user sees (shown, with a size, its centre inside its window), sent as a
     * down and an up to the window's root; the down must be taken by the control or an ancestor that handles it. Robolectric
     * draws no frames, so the control's ancestors first take a frame's scroll step (a pager or drawer stands where it slid).
     * Then a second of the user's time (the app's click guards let a next tap through).
     */
    static void click(View view) {
        assertTrue("not seen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        for (View v = view; v != root; v = (View) v.getParent()) ((View) v.getParent()).computeScroll();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("outside its window: " + view, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        View taker = touchDown(root, x, y, now);
        assertTrue("the touch at its centre went to " + taker + ", not to " + view, reaches(taker, view, root));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger's drag over the view, from fromY (in the view) by byY (down when positive), sent as a down, moves and an
     *  up to its window's root. */
    static void drag(View view, float fromY, float byY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + fromY;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, x, y + step * byY / 10, 0));
        }
    }

    /** How many of the logs the app has sent report this failure_reason. */
    static long failureLogs(String reason) {
        return server.logs().stream().filter(l -> l.has("properties")
                && new com.google.gson.JsonPrimitive(reason).equals(l.getAsJsonObject("properties").get("failure_reason"))).count();
    }

    /** A finger put down at (x, y) of the window's root: answers the view that takes it (the root if none does). */
    private static View touchDown(View root, float x, float y, long now) {
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        View taker = root;
        for (Object target; taker instanceof ViewGroup && (target = ReflectionHelpers.getField(taker, "mFirstTouchTarget")) != null; ) {
            taker = ReflectionHelpers.getField(target, "child");
        }
        return taker;
    }

    /** Whether the view that took a touch is the control or an ancestor that handles it for the control (or a part of it). */
    private static boolean reaches(View taker, View view, View root) {
        View reached = view;
        while (reached != taker && reached.getParent() instanceof View) reached = (View) reached.getParent();
        return taker != root && reached == taker;
    }

    /**
     * Fails unless every control shown in the window (the root) can be used: it has a size, its centre lies in the window and
     * inside every parent that clips it, and a finger put down there reaches it or a part of it. A control that a list,
     * pager, drawer or scroll view holds outside its visible part is passed over: scrolling brings it in.
     */
    static void assertUsable(View root) {
        scrolled(root);
        StringBuilder faults = new StringBuilder();
        usable(root, root, new android.graphics.Rect(0, 0, root.getWidth(), root.getHeight()), false, faults);
        assertEquals("", faults.toString());
    }

    /** Robolectric draws no frames: each pager, list and drawer first takes a frame's scroll step (computeScroll). */
    private static void scrolled(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scrolled(((ViewGroup) view).getChildAt(i));
    }

    private static void usable(View view, View root, android.graphics.Rect clip, boolean scrolls, StringBuilder faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.Rect shown = new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (!shown.intersect(clip)) shown.setEmpty();
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if ((view.isClickable() || view.hasOnClickListeners()) && view != root) {
            String name = view + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.append("\n0 px: ").append(name);
            } else if (!clip.contains(x, y)) {
                if (!scrolls) faults.append("\noff the screen: ").append(name);
            } else {
                long now = SystemClock.uptimeMillis();
                View taker = touchDown(root, x, y, now);
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
                if (!reaches(taker, view, root) && !reaches(view, taker, root)) faults.append("\nnot reached (").append(taker).append(" takes it): ").append(name);
            }
        }
        if (!(view instanceof ViewGroup)) return;
        boolean scroller = view instanceof android.widget.AdapterView || view instanceof RecyclerView || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView || view instanceof androidx.core.widget.NestedScrollView
                || view instanceof androidx.viewpager.widget.ViewPager || view instanceof androidx.drawerlayout.widget.DrawerLayout;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            usable(((ViewGroup) view).getChildAt(i), root, shown, scrolls || scroller, faults);
        }
    }

    /** Logs in through the login page with the code the backend sent. */
    static void login(String mobile) {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup().get();
        ((MobileEditText) login.findViewById(R.id.met_mobile)).setEditText(mobile);
        ShadowToast.reset();   // this page's 发送成功, not an earlier one; an earlier test's late toast may come after it
        click(login.findViewById(R.id.btn_get_sms_code));
        assertTrue("no code sent to " + mobile, await(() -> server.sentCode(mobile) != null && ShadowToast.showedToast("发送成功")));
        ((MobileEditText) login.findViewById(R.id.met_sms_code)).setEditText(server.sentCode(mobile));
        click(login.findViewById(R.id.tv_login));
        assertTrue("no login for " + mobile, await(() -> PrefsStore.getInstance().getObject("user", User.class) != null));
    }

    /** What the app's start leaves behind in a fresh process: the network monitor started, and none of the state its singletons keep. */
    static void appStart() throws Exception {
        NetworkMonitor.getInstance().init(GlobalApp.getAppContext());
        // a fresh process reads the ad config from its (empty) prefs; the singleton outlives sandboxed tests
        AdConfigManager.getInstance().setAdConfig(null);
        // nor an order in flight: the 3 s duplicate-order guard keeps its timestamps in a singleton
        for (EnumWebPayOrderScene scene : EnumWebPayOrderScene.values()) {
            RuntimeConfig.getInstance().putDuration(scene.getValue(), -1);
        }
        // a fresh process has no click recorded yet; the click guard keeps its static across sandboxed tests
        Field last = LoginChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** MainActivity (consent given on an earlier run), then a tap on the bottom bar's tab at index (from the end if negative). */
    static MainActivity openMainTab(int index) {
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        click(tabs.getTabAt(index < 0 ? tabs.getTabCount() + index : index).view);
        return main;
    }

    /** MainActivity → 我的, the bottom bar's last tab. */
    static MainActivity openMineTab() {
        return openMainTab(-1);
    }

    /** MainActivity → 分类 → 专栏 → 收款码, then a tap on the column's one template; answers the editor's start. */
    static Intent openPaymentCodeTemplate() {
        MainActivity main = openMainTab(1);
        assertTrue(await(() -> main.findViewById(R.id.tl_category_home) != null));
        click(((TabLayout) main.findViewById(R.id.tl_category_home)).getTabAt(1).view);
        View root = main.getWindow().getDecorView();
        Predicate<View> column = v -> v instanceof TextView && "收款码".contentEquals(((TextView) v).getText());
        assertTrue(await(() -> find(root, column) != null));
        click(find(root, column));
        Predicate<View> templates = v -> v.getId() == R.id.rv_videos && ((RecyclerView) v).getChildCount() > 0;
        assertTrue(await(() -> find(root, templates) != null));
        RecyclerView list = (RecyclerView) find(root, templates);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The shown view under root that the test accepts, null if none. */
    private static View find(View root, Predicate<View> wanted) {
        if (root.isShown() && wanted.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Buys VIP the app's way: login, a web-pay order (Alipay answers cancelled), the backend marks it paid, the app refreshes the user. */
    static void becomeVip(String mobile) {
        login(mobile);
        new UserConfigSync(GlobalApp.getAppContext()).loadConfigInfo(false);
        assertTrue("web pay not enabled", await(() -> PrefsStore.getInstance().getBoolean("enable_webpay")));
        int[] status = {0};
        Activity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new WebPayPresenter(mobile, EnumOrderFrom.其他.getValue(), shop, s -> status[0] = s)
                .handleOrderScene(EnumWebPayOrderScene.订购互联网主套餐.getValue());
        assertTrue("no web pay status", await(() -> status[0] != 0));
        assertFalse("VIP before paying", DeviceInfo.isVip());
        for (JsonObject o : server.orders()) {
            if (o.get("user").getAsString().equals(mobile)) server.markPaid(o.get("order_no").getAsString());
        }
        new VipOrderFlow(shop).startVipOrder(EnumOrderFrom.其他.getValue());
        assertTrue("no VIP after paying, status " + status[0], await(DeviceInfo::isVip));
    }
}
