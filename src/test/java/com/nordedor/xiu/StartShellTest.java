package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.account.personal.PersonalizedSelectActivity;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.personalized.PersonalizedActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.android.dmbz.xiu.widget.PolicyDialog;
import com.android.dmbz.xiu.widget.PolicyQuitDialog;
import com.android.dmbz.xiu.widget.PolicyRejectDialog;
import com.android.dmbz.xiu.widget.UpdateVersionDialog;
import com.galmevio.client.ui.activity.UserLoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.util.PrefsStore;

/** Launcher consent and routing, onboarding, main shell, logging. */
@RunWith(RobolectricTestRunner.class)
public class StartShellTest {

    @ClassRule
    public static Backend backend = new Backend();

    /**
     * Process-wide click guards outlive a test's looper and clock: butterknife's debouncer waits for a
     * re-enable the last test's looper dropped, and LoginChecker's last click time is on the last test's clock.
     */
    @Before
    public void resetClickGuards() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = common.LoginChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the drawer the app opened to slide all the way in. Robolectric draws no frames, so each tick runs the step a frame's draw runs (computeScroll). */
    static void drawerSlidesOpen(Activity main) {
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(await(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(main.findViewById(R.id.ll_drawer));
        }));
    }

    static int userActions(String event) {
        int n = 0;
        for (JsonObject log : backend.server().logs()) {
            if (log.has("event") && event.equals(log.get("event").getAsString())) n++;
        }
        return n;
    }

    static ClickableSpan[] links(Dialog dialog) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy)).getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void firstRunConsentLoadsConfigAndRoutesWithDeepLink() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).addNetwork(ShadowNetwork.newInstance(9), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));   // the device is on Wi-Fi
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xiu://open?video_id=42&land_uid=u7video_id%3D42"));
        BzSplashActivity splash = Robolectric.buildActivity(BzSplashActivity.class, link).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PolicyDialog);
        ClickableSpan[] links = links(consent);
        assertEquals(2, links.length);   // 《用户协议》 and 《隐私政策》
        links[0].onClick(consent.findViewById(R.id.tv_privacy));
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl()
                .matches("https://.*/client/h5/user_agreement\\?api_key=.*"));
        click(consent.findViewById(R.id.btn_agree));

        // the backend config asks for the personalized page, which this install hasn't shown yet
        Intent next = nextStarted(splash);
        assertEquals(PersonalizedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("data_video_id"));
        assertEquals("u7", next.getStringExtra("data_land_uid"));
        assertTrue(splash.isFinishing());
        assertFalse(PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true));
        assertTrue(await(() -> userActions("app_start") > 0));

        // a later launch skips the dialog; with personalized shown it goes straight to the main screen
        PrefsStore.getInstance().putBoolean("sp_has_shown_personalized", true);
        BzSplashActivity again = Robolectric.buildActivity(BzSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent toMain = nextStarted(again);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // on Wi-Fi the main screen offers the newer version the config names; updating downloads and installs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
        Intent install = nextStarted(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void rejectingConsentAsksAgainThenQuitsWithoutStarting() throws Exception {
        BzSplashActivity splash = Robolectric.buildActivity(BzSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_reject));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reject = ShadowDialog.getLatestDialog();
        assertTrue(reject instanceof PolicyRejectDialog);
        click(reject.findViewById(R.id.btn_reject));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof PolicyQuitDialog);
        assertEquals(2, links(reject).length);
        assertEquals(2, links(quit).length);
        assertTrue(quit.findViewById(R.id.btn_quit).getWidth() > 0);
        click(quit.findViewById(R.id.btn_quit));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true));

        // the bzxx scheme (an operator's return link) only closes the splash, asking nothing
        BzSplashActivity back = Robolectric.buildActivity(BzSplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bzxx://back"))).setup().get();
        assertTrue(back.isFinishing());
    }

    @Test
    public void onboardingStoresAgeAndGenderThenOpensMain() throws Exception {
        Intent from = new Intent().putExtra("data_video_id", "7");
        PersonalizedActivity page = Robolectric.buildActivity(PersonalizedActivity.class, from).setup().get();
        assertTrue(PrefsStore.getInstance().getBoolean("sp_has_shown_personalized"));
        click(page.findViewById(R.id.ll_between_2030));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());   // age alone is not enough
        click(page.findViewById(R.id.rl_female));

        Intent next = nextStarted(page);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("data_video_id"));
        assertTrue(PrefsStore.getInstance().getInt("sp_age", 0) > 0);
        assertTrue(PrefsStore.getInstance().getInt("sp_gender", 0) > 0);
        assertTrue(await(() -> userActions("preferent_select") == 1));
    }

    @Test
    public void interestPageNeedsSignInToSubmitAndSkipGoesToMain() throws Exception {
        HomeCategorySelectActivity page = Robolectric.buildActivity(HomeCategorySelectActivity.class, new Intent()).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = page.findViewById(R.id.rv_category);
        assertTrue(await(() -> grid.getAdapter().getItemCount() > 0));   // interests from the backend
        assertTrue(PrefsStore.getInstance().getBoolean("sp_has_shown_interst"));

        click(page.findViewById(R.id.tv_complete_select));   // not signed in: nothing happens
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("", PrefsStore.getInstance().getString("sp_home_column_id"));

        click(page.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(await(() -> userActions("preferent_skip") == 1));
    }

    @Test
    public void mainShellShowsTabsOpensDeepLinkAndDrawer() throws Exception {
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);
        Intent fromSplash = new Intent().putExtra("data_video_id", "42").putExtra("from", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromSplash).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        assertEquals("动态壁纸", tabs.getTabAt(0).getText().toString());
        assertEquals("分类", tabs.getTabAt(1).getText().toString());
        assertEquals("我的", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        // from=1 (a widget's link) opens the 小组件 tab, which lists the backend's widgets by name
        assertEquals("小组件", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue(await(() -> {
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.rv_widget);
            return list != null && list.getChildCount() > 0
                    && ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.title)).length() > 0;
        }));

        Intent player = shadowOf(main).getNextStartedActivity();   // the deep-linked video opens at once
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(42, player.getIntExtra("data_video_id", 0));

        main.openPersonalSelectDrawer();   // first opening: the tip shows, the account row needs a signed-in user
        drawerSlidesOpen(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_personal_select_tips).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_account).getVisibility());
        click(main.findViewById(R.id.ll_personal_select));
        Intent select = nextStarted(main);
        assertEquals(PersonalizedSelectActivity.class.getName(), select.getComponent().getClassName());

        // its interest tab lists the home's wallpaper columns; a signed-in user picks 3 and submits them
        Backend.login("13700137000");
        PersonalizedSelectActivity interests = Robolectric.buildActivity(PersonalizedSelectActivity.class, select).setup().get();
        click(((TabLayout) interests.findViewById(R.id.tl_top_tab)).getTabAt(1).view);
        androidx.recyclerview.widget.RecyclerView grid = interests.findViewById(R.id.rv_category);
        assertTrue(await(() -> grid.getChildCount() >= 3));
        for (int i = 0; i < 3; i++) click(grid.getChildAt(i).findViewById(R.id.iv_category));
        TextView complete = ((View) grid.getParent()).findViewById(R.id.tv_complete_select);
        assertEquals("立即推荐", complete.getText().toString());
        click(complete);
        assertTrue(interests.isFinishing());
        assertEquals("11,12,13", PrefsStore.getInstance().getString("sp_like_column_id"));
    }

    @Test
    public void tabClicksAreLoggedToTheBackendLogStore() throws Exception {
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);
        int before = backend.server().logCount("/client/log/save_user_action_log");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        tabs.getTabAt(1).select();
        assertTrue(await(() -> {
            for (JsonObject log : backend.server().logs()) {
                if (log.has("properties") && log.getAsJsonObject("properties").has("tab_type")
                        && "category".equals(log.getAsJsonObject("properties").get("tab_type").getAsString())) return true;
            }
            return false;
        }));
        assertTrue(backend.server().logCount("/client/log/save_user_action_log") >= before + 2);   // live (opening) + category
    }

    /** The way in by touch on a phone of 360 x 740 dp: consent, onboarding, the five tabs, sign-in; each screen's controls usable. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void walkFromTheStartOnA360By740Phone() throws Exception {
        BzSplashActivity splash = Robolectric.buildActivity(BzSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        Backend.assertUsable(consent.getWindow().getDecorView());
        click(consent.findViewById(R.id.btn_agree));
        PersonalizedActivity page = Robolectric.buildActivity(PersonalizedActivity.class, nextStarted(splash)).setup().get();
        Backend.assertUsable(page.getWindow().getDecorView());
        click(page.findViewById(R.id.ll_between_2030));
        click(page.findViewById(R.id.rl_female));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(page)).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        for (int i : new int[] {0, 2, 3, 4, 1}) {   // 分类 last: its empty search flipper trips Robolectric's flip after 3 s
            click(tabs.getTabAt(i).view);
            int[] ticks = {0};
            await(() -> ++ticks[0] > 10);   // a second for the tab's lists to load from the backend
            Backend.assertUsable(main.getWindow().getDecorView());
            if (i == 4) {
                click(main.findViewById(R.id.tv_unlogin));
                Activity login = Robolectric.buildActivity(UserLoginActivity.class, nextStarted(main)).setup().get();
                Backend.assertUsable(login.getWindow().getDecorView());
            }
        }
    }
}
