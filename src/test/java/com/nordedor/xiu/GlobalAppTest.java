package com.nordedor.xiu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.dmbz.xiu.app.GlobalApp;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core2.UncaughtHandler;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppTest {

    @Test
    public void startCreatesGlobalAppAndInstallsItsStartUpClasses() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApp);
        assertSame(app, GlobalApp.getAppContext());
        assertSame(UncaughtHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the RxJava sink drops an undeliverable network error instead of crashing the process
        RxJavaPlugins.onError(new UndeliverableException(new IOException("reset")));
    }
}
