package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.model.entity.AdvertisConfig;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.widget.PolicyDialog;
import com.google.gson.Gson;

import java.time.Duration;

import innerad.InnerSplashLoader;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adlistener.AdListener;
import admodel.AdConfig;
import admodel.AdLoadResult;
import app.ad.InteractionAdManager;
import app.ads.AdConfigManager;
import app.util.NetworkMonitor;
import app.util.PrefsStore;

/** P11 / J42: ads answer no fill everywhere; the app's fallbacks run and nothing is shown. */
@RunWith(RobolectricTestRunner.class)
public class P11AdsTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void freshAdConfig() {
        // a fresh process reads the ad config from its (empty) prefs; the singleton outlives sandboxed tests
        AdConfigManager.getInstance().setAdConfig(null);
    }

    /** J42: the splash screen after consent loads the config, gets no splash ad and moves on to the next screen. */
    @Test
    public void splashEndsWithoutAnAd() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(BzSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog policy = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PolicyDialog) {
                policy = shown;
            }
        }
        assertNotNull(policy);
        policy.findViewById(R.id.btn_agree).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        assertFalse(PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true));
    }

    /** J42: the in-house splash ad the backend serves starts when it is on screen, once: one show report, one countdown. */
    @Test
    public void inHouseSplashAdStartsOnceOnScreen() throws InterruptedException {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] shows = {0};
        AdLoadResult[] loaded = {null};
        InnerSplashLoader loader = new InnerSplashLoader();
        loader.setListener(new AdListener<AdLoadResult>() {
            public void onAdLoaded(String adPlat, String gcid) { }
            public void onAdPreload(String adPlat, String gcid, AdLoadResult ad) { loaded[0] = ad; }
            public void onAdShow(String adPlat, String gcid, String ecpm) { shows[0]++; }
            public void onAdSkip(String adPlat) { }
            public void onAdClick(String adPlat, String gcid) { }
            public void onAdClose(String adPlat, String gcid, boolean clickHijack, boolean playEnd) { }
        });
        int type = EnumAdShowType.开屏.getValue();
        loader.loadAd(host, new AdConfig("", -1, -1, type, type, -1, true));
        for (int i = 0; i < 200 && loaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull(loaded[0].getInnerSplashView());
        assertEquals(0, shows[0]);
        host.setContentView(loaded[0].getInnerSplashView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shows[0]);
    }

    /** J42: a home interstitial whose every platform answers no fill runs through its queue and its in-house fallback, shows nothing; a VIP gets no ad request. */
    @Test
    public void interstitialWithNoFillShowsNothingAndVipSkipsAds() {
        NetworkMonitor.getInstance().init(GlobalApp.getAppContext());
        int type = EnumAdShowType.首页插屏.getValue();
        AdConfigManager.getInstance().setAdConfig(new Gson().fromJson("{\"show_advertis\":true,"
                + "\"tt_adview_advertis\":\"1,1,1,1,1,1,1,1,1,1\",\"inner_advertis\":\"1,1,1,1,1,1,1,1,1,1\","
                + "\"advertis_configs\":[{\"type\":3,\"show_type\":" + type + ",\"new_value\":\"123456789,1234567890,1234567\"}]}",
                AdvertisConfig.class));
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InteractionAdManager ads = new InteractionAdManager(host, type);
        assertTrue(ads.hasCachedAd());
        ads.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ads.hasCachedAd());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(host.isFinishing());

        PrefsStore.getInstance().putBoolean("is_vip", true);
        assertEquals(0, AdConfigManager.getInstance().getPlatformForAdType(type));
        assertFalse(new InteractionAdManager(host, type).hasCachedAd());
        // the splash type is never switched off for VIPs
        assertTrue(AdConfigManager.getInstance().getPlatformForAdType(EnumAdShowType.开屏.getValue()) != 0);
    }
}
