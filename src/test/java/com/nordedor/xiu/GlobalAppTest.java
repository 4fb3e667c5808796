package com.nordedor.xiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.dmbz.xiu.app.GlobalApp;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.UncaughtHandler;
import app.util.PrefsStore;

/** The process start. */
@RunWith(RobolectricTestRunner.class)
public class GlobalAppTest {

    @Test
    public void startCreatesGlobalAppAndSetsItsStartUpClassesGoing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApp);
        assertSame(app, GlobalApp.getAppContext());
        assertSame(UncaughtHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // AppDelegate resets the per-launch flags in the preference store PrefsStore opened
        assertTrue(PrefsStore.getInstance().getBoolean("show_order_page"));
        assertEquals(0, PrefsStore.getInstance().getInt("retry_count"));
        // every MVP screen is injected from the one AppComponent
        assertNotNull(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager());
    }
}
