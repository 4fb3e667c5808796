package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.model.entity.AdvertisConfig;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.widget.MyAdvertisePlayDialog;
import com.galmevio.client.ui.view.InnerSplashView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ad.InteractionAdManager;
import app.ads.AdConfigManager;
import app.util.NetworkMonitor;

/** Ads answer no fill everywhere; the app's fallbacks run and nothing is shown. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void freshAdConfig() {
        // a fresh process reads the ad config from its (empty) prefs; the singleton outlives sandboxed tests
        AdConfigManager.getInstance().setAdConfig(null);
    }

    /** Backend logs of the event for the slot from the platform (EnumAdType value), with the status if one is given. */
    static int adLogs(String event, int slot, int platform, String status) {
        int n = 0;
        for (JsonObject log : backend.server().logs()) {
            JsonObject p = log.has("event") && event.equals(log.get("event").getAsString()) ? log.getAsJsonObject("properties") : null;
            if (p != null && p.get("adv_space_type").getAsInt() == slot && p.get("adv_plat_type").getAsInt() == platform
                    && (status == null || status.equals(p.get("adv_status").getAsString()))) n++;
        }
        return n;
    }

    /** With ads on in the backend's config, each splash platform answers no fill, the backend's in-house ad shows, then the app moves on. */
    @Test
    public void splashFallsThroughNoFillToInHouseAdThenMovesOn() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(BzSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
        ViewGroup ads = splash.findViewById(R.id.fl_ad_container);
        int slot = EnumAdShowType.开屏.getValue();
        assertTrue(await(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof InnerSplashView
                && adLogs("adv_show", slot, EnumAdType.应用内.getValue(), null) == 1));
        ImageView picture = ads.findViewById(R.id.sdv_image);   // the backend's ad is a picture
        assertTrue(await(() -> picture.isShown() && picture.getWidth() > 0 && picture.getDrawable() != null));
        for (EnumAdType platform : new EnumAdType[]{EnumAdType.穿山甲, EnumAdType.广点通, EnumAdType.快手, EnumAdType.百度}) {
            assertEquals(1, adLogs("adv_req", slot, platform.getValue(), "2"));
        }
        assertNotNull(StartShellTest.nextStarted(splash));   // the ad counts down and skips itself
        assertTrue(splash.isFinishing());
        assertEquals(1, adLogs("adv_show", slot, EnumAdType.应用内.getValue(), null));
    }

    /** A home interstitial whose every platform answers no fill runs through its queue and shows the backend's in-house ad; a VIP gets no ad request. */
    @Test
    public void interstitialWithNoFillShowsInHouseAdAndVipSkipsAds() throws InterruptedException {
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
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof MyAdvertisePlayDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ads.hasCachedAd());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));   // back and outside taps don't close it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Backend.becomeVip("13900139042");
        assertEquals(0, AdConfigManager.getInstance().getPlatformForAdType(type));
        assertFalse(new InteractionAdManager(host, type).hasCachedAd());
        // the splash type is never switched off for VIPs
        assertTrue(AdConfigManager.getInstance().getPlatformForAdType(EnumAdShowType.开屏.getValue()) != 0);
    }
}
