package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendFragment;
import com.android.dmbz.xiu.app.create.watermark.WaterMarkFragment;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.UserLoginActivity;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfigManager;
import app.core.UserConfigSync;
import app.core2.AppConfig2;
import app.core.VipOrderFlow;
import app.pay.WebPayPresenter;
import app.util.DeviceInfo;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import common.LoginChecker;

/** P08: creation hub, AI painting, import by share link. */
@RunWith(RobolectricTestRunner.class)
public class P08CreateTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void appStart() throws Exception {
        NetworkMonitor.getInstance().init(GlobalApp.getAppContext());
        // a fresh process reads the ad config from its (empty) prefs; the singleton outlives sandboxed tests
        AdConfigManager.getInstance().setAdConfig(null);
        // nor an order in flight: the 3 s duplicate-order guard keeps its timestamps in a singleton
        for (EnumWebPayOrderScene scene : EnumWebPayOrderScene.values()) {
            AppConfig2.getInstance().putDuration(scene.getValue(), -1);
        }
        // a fresh process has no click recorded yet; the click guard keeps its static across sandboxed tests
        Field last = LoginChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** J27: the creation tab lists the backend's creation columns as its tabs; "import" opens the import page. */
    @Test
    public void creationTabListsBackendColumns() {
        DiyRecommendFragment diy = new DiyRecommendFragment();
        FragmentActivity host = host(diy);
        diy.setUserVisibleHint(true);
        ViewPager pager = diy.getView().findViewById(R.id.viewpager);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        assertEquals(View.GONE, diy.getView().findViewById(R.id.ll_default).getVisibility());
        click(diy.getView().findViewById(R.id.rl_diy_import));
        assertEquals(ImportVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Buys VIP the app's way: login, a web-pay order (Alipay answers cancelled), the backend marks it paid, the app refreshes the user. */
    static void becomeVip(String mobile) {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup().get();
        ((MobileEditText) login.findViewById(R.id.met_mobile)).setEditText(mobile);
        click(login.findViewById(R.id.btn_get_sms_code));
        assertTrue(await(() -> backend.server().sentCode(mobile) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        ((MobileEditText) login.findViewById(R.id.met_sms_code)).setEditText(backend.server().sentCode(mobile));
        click(login.findViewById(R.id.tv_login));
        assertTrue(await(() -> PrefsStore.getInstance().getObject("user", User.class) != null));
        new UserConfigSync(GlobalApp.getAppContext()).loadConfigInfo(false);
        assertTrue(await(() -> PrefsStore.getInstance().getBoolean("enable_webpay")));
        int[] status = {0};
        Activity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new WebPayPresenter(mobile, EnumOrderFrom.其他.getValue(), shop, s -> status[0] = s)
                .handleOrderScene(EnumWebPayOrderScene.订购互联网主套餐.getValue());
        assertTrue(await(() -> status[0] != 0));
        assertFalse(DeviceInfo.isVip());
        for (JsonObject o : backend.server().orders()) {
            if (o.get("user").getAsString().equals(mobile)) backend.server().markPaid(o.get("order_no").getAsString());
        }
        new VipOrderFlow(shop).startVipOrder(EnumOrderFrom.其他.getValue());
        assertTrue(await(DeviceInfo::isVip));
    }

    /** J29: AI style needs VIP; a VIP's uploaded photo is submitted, the waiting page polls and opens the player with the result. */
    @Test
    public void aiStyleNeedsVipThenUploadsWaitsAndOpensTheResult() throws Exception {
        File photo = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("data", "style-1").putExtra("photo", photo.getPath());
        Activity produce = Robolectric.buildActivity(AiStyleProduceActivity.class, intent).setup().get();
        click(produce.findViewById(R.id.tv_produce));
        assertFalse(await(() -> shadowOf(produce).peekNextStartedActivity() != null
                && AiWaitingActivity.class.getName().equals(shadowOf(produce).peekNextStartedActivity().getComponent().getClassName())));

        becomeVip("13900139000");
        shadowOf(produce).clearNextStartedActivities();
        click(produce.findViewById(R.id.tv_produce));
        assertTrue(await(produce::isFinishing));
        Intent toWait = shadowOf(produce).getNextStartedActivity();
        assertEquals(AiWaitingActivity.class.getName(), toWait.getComponent().getClassName());

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity waiting = Robolectric.buildActivity(AiWaitingActivity.class, toWait).setup().get();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        assertTrue(await(waiting::isFinishing));
        Intent player = shadowOf(waiting).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), player);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getIntExtra("data_video_id", 0) != 0);
    }

    /** J31: the watermark tab refuses empty text, text without a link and links of unsupported sites. */
    @Test
    public void watermarkRefusesMissingOrUnsupportedLinks() {
        WaterMarkFragment fragment = WaterMarkFragment.newInstance();
        host(fragment);
        EditText content = fragment.getView().findViewById(R.id.et_content);
        View go = fragment.getView().findViewById(R.id.btn_get_video);
        content.setText("");
        click(go);
        assertEquals("请先复制链接", ShadowToast.getTextOfLatestToast());
        content.setText("看这个视频，太好笑了");
        click(go);
        assertEquals("未找到分享链接", ShadowToast.getTextOfLatestToast());
        content.setText("看看 https://www.example.com/v/123 ");
        click(go);
        assertEquals("暂只支持抖音、快手的视频", ShadowToast.getTextOfLatestToast());
    }
}
