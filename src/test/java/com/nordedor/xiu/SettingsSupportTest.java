package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.android.dmbz.xiu.app.about.AboutUsActivity;
import com.android.dmbz.xiu.app.callshow.FunctionOptActivity;
import com.android.dmbz.xiu.app.customer.CustomerActivity;
import com.android.dmbz.xiu.app.feedback.FeedbackActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.question.FaqActivity;
import com.android.dmbz.xiu.app.setting.FunctionSwitchActivity;
import com.android.dmbz.xiu.app.setting.SettingActivity;
import com.android.dmbz.xiu.app.wallpaper.restore.WallPaperRestoreActivity;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.galmevio.client.domain.entity.User;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsStore;
import prefs.SpUtils;

/** Settings and switches, permission guides and repair, customer service and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportTest {

    @ClassRule
    public static Backend backend = new Backend();

    /** Each settings switch flips its stored flag; personalised recommendations are reported; teen mode closes the screen. */
    @Test
    public void settingSwitchesAreStored() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        assertTrue(SpUtils.getBoolean("sp_accept_push", true));   // push starts on
        click(setting.findViewById(R.id.tv_accept_push));
        assertFalse(SpUtils.getBoolean("sp_accept_push", true));
        click(setting.findViewById(R.id.tv_personalized));
        assertFalse(SpUtils.getBoolean("sp_enable_personalized", true));
        assertTrue(await(() -> backend.server().logCount("/client/log/save_preferent_select_log") == 1));
        click(setting.findViewById(R.id.tv_teen_mode));
        assertTrue(PrefsStore.getInstance().getBooleanOrDefault("sp_is_teen_mode", false));
        assertTrue(setting.isFinishing());

        // reopened, the screen keeps the stored state and a second tap turns push back on
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        ImageView push = again.findViewById(R.id.switch_push);
        assertEquals(R.drawable.icon_btn_close, shadowOf(push.getDrawable()).getCreatedFromResId());
        click(again.findViewById(R.id.tv_accept_push));
        assertTrue(SpUtils.getBoolean("sp_accept_push", false));
    }

    /** Rule: the wallpaper voice switch needs a signed-in user; the text lock screen switch does not. */
    @Test
    public void voiceSwitchNeedsLogin() {
        PrefsStore.getInstance().remove("user");
        FunctionSwitchActivity switches = Robolectric.buildActivity(FunctionSwitchActivity.class, new Intent()).setup().get();
        click(switches.findViewById(R.id.rl_wallpaper_voice));
        assertFalse(SpUtils.getBoolean("wallpaper_is_have_voice", false));
        click(switches.findViewById(R.id.rl_lockscreen));
        assertTrue(SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false));

        PrefsStore.getInstance().putObject("user", new User());
        click(switches.findViewById(R.id.rl_wallpaper_voice));
        assertTrue(SpUtils.getBoolean("wallpaper_is_have_voice", false));
    }

    /** Wallpaper repair, storage allowed: on this ROM (Android 11+, unknown counts as ColorOS) it fetches the wallpaper helper and asks to install it. */
    @Test
    public void wallpaperRepairFetchesAndInstallsTheHelper() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, WallPaperRestoreActivity.class).putExtra("is_lock", false);   // as start(context, false)
        WallPaperRestoreActivity repair = Robolectric.buildActivity(WallPaperRestoreActivity.class, start).setup().get();
        click(repair.findViewById(R.id.ll_btn));
        assertTrue(await(() -> shadowOf(repair).peekNextStartedActivity() != null));
        Intent install = shadowOf(repair).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.nordedor.xiu.fileProvider", install.getData().getAuthority());
    }

    /** Wallpaper repair, the storage dialog interrupted (the system answers with no permissions and no results): storage counts as refused. */
    @Test
    public void wallpaperRepairWithTheStorageDialogInterruptedAsksForStorage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WallPaperRestoreActivity.class).putExtra("is_lock", false);
        WallPaperRestoreActivity repair = Robolectric.buildActivity(WallPaperRestoreActivity.class, start).setup().get();
        click(repair.findViewById(R.id.ll_btn));
        repair.onRequestPermissionsResult(shadowOf(repair).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请开启存储权限", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: the battery whitelist step needs login, then asks the system and closes once the app is exempt. */
    @Test
    public void batteryOptimisationGuide() {
        PrefsStore.getInstance().remove("user");
        FunctionOptActivity opt = Robolectric.buildActivity(FunctionOptActivity.class, new Intent()).setup().get();
        click(opt.findViewById(R.id.tv_set_ignore));
        assertNull(shadowOf(opt).getNextStartedActivity());

        PrefsStore.getInstance().putObject("user", new User());
        click(opt.findViewById(R.id.tv_set_ignore));
        Intent ask = shadowOf(opt).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        assertEquals("package:" + opt.getPackageName(), ask.getDataString());

        shadowOf((PowerManager) opt.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(opt.getPackageName(), true);
        shadowOf(opt).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(PrefsStore.getInstance().getBoolean("key_open_opt"));
        assertTrue(opt.isFinishing());
    }

    /** The config the main screen loads gives the FAQ its tabs (each a faq_v2 page of its type); About shows the version. */
    @Test
    public void faqTabsComeFromConfigAndAboutShowsVersion() {
        MainActivity main = Backend.openMineTab();
        assertTrue(await(() -> !PrefsStore.getInstance().getString("sp_faq_tabs").isEmpty()));
        click(main.findViewById(R.id.iv_setting));   // the Mine tab's settings icon opens the drawer
        StartShellTest.drawerSlidesOpen(main);
        click(main.findViewById(R.id.ll_about_us));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0.00.013", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.tv_user_agreement));   // the agreement page loads over https
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("data_url").startsWith("https://"));

        click(main.findViewById(R.id.textMineFrequentlyQuestions));
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = ((TabHorizontalScrollView) faq.findViewById(R.id.tab_faq)).getFragments().get(0).getView();
        assertEquals(4, ((ViewPager) page.getParent()).getAdapter().getCount());   // 壁纸|3,来电秀|1,铃声|2,会员服务|4
        WebView first = page.findViewById(R.id.wv_web);
        assertTrue(shadowOf(first).getLastLoadedUrl().contains("/client/h5/faq_v2?api_key=") && shadowOf(first).getLastLoadedUrl().contains("&type=3&"));
    }

    /** Rule: the FAQ turned (recreated) keeps its pages, without the old pages left beside new ones. */
    @Test
    public void faqTurnedKeepsItsPagesOnce() {
        org.robolectric.android.controller.ActivityController<FaqActivity> faq = Robolectric.buildActivity(FaqActivity.class, new Intent()).setup();
        int pages = faq.get().getSupportFragmentManager().getFragments().size();
        assertTrue(pages > 0);
        faq.recreate();
        assertEquals(pages, faq.get().getSupportFragmentManager().getFragments().size());
    }

    /** Customer service opens feedback; an empty text is refused; a written one is posted to the backend. */
    @Test
    public void feedbackIsPostedFromCustomerService() {
        CustomerActivity customer = Robolectric.buildActivity(CustomerActivity.class, new Intent()).setup().get();
        click(customer.findViewById(R.id.rl_customer_feedback));
        Intent open = shadowOf(customer).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().logCount("/client/user/save_advice"));

        ((EditText) feedback.findViewById(R.id.et_content)).setText("设壁纸后没有声音");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        click(feedback.findViewById(R.id.btn_submit));
        assertTrue(await(feedback::isFinishing));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server().logCount("/client/user/save_advice"));
        for (JsonObject log : backend.server().logs()) {
            if (log.get("path").getAsString().equals("/client/user/save_advice")) {
                assertEquals("设壁纸后没有声音", log.get("content").getAsString());
                assertEquals("13800000000", log.get("contact").getAsString());
            }
        }
    }
}
