package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.ui.activity.UserLoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsStore;

/** P09: Mine tab, login, profile, cancel account, VIP by operator and web pay, unlock engine. */
@RunWith(RobolectricTestRunner.class)
public class P09AccountVipTest {

    @ClassRule
    public static Backend backend = new Backend();

    static final String MOBILE = "13800138000";

    /** Idles the main looper until the condition holds (network calls run on worker threads). */
    static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    static void type(Activity activity, int id, String text) {
        ((MobileEditText) activity.findViewById(id)).setEditText(text);
    }

    /** J36: phone + SMS code login; a wrong code is refused and nobody is stored. */
    @Test
    public void loginWithSmsCodeStoresTheUserAndAWrongCodeIsRefused() {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup().get();
        type(login, R.id.met_mobile, MOBILE);
        login.findViewById(R.id.btn_get_sms_code).performClick();
        assertTrue(await(() -> backend.server().sentCode(MOBILE) != null));
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server().sentCode(MOBILE);

        type(login, R.id.met_sms_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(PrefsStore.getInstance().getObject("user", User.class));
        assertFalse(login.isFinishing());

        type(login, R.id.met_sms_code, code);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(await(login::isFinishing));
        User user = PrefsStore.getInstance().getObject("user", User.class);
        assertEquals(MOBILE, user.getMobile());
        assertFalse(user.isVip_user());
    }
}
