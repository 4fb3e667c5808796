package com.nordedor.xiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: starts the backend stand-in, then runs the app in its host, Robolectric. With no argument it launches the
 * launcher activity; an argument names another activity (a class name) or a deep link (a URI).
 * It follows the activities the app itself starts, and prints each screen's visible texts and
 * writes a PNG of it to target/screens/.
 */
public class AppHost {

    static final String LAUNCHER = "com.android.dmbz.xiu.app.splash.BzSplashActivity";

    public static void main(String[] args) throws Exception {
        System.setProperty("apphost.arg", args.length > 0 ? args[0] : "");
        BackendServer server = BackendServer.start();
        System.out.println("Backend stand-in on " + BackendServer.address());
        Result result = new JUnitCore().run(Run.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = firstIntent(app, System.getProperty("apphost.arg", "").trim());
            for (int screen = 1; screen <= 5 && intent != null; screen++) {
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Screen " + screen + ": " + name + " is not in the build yet");
                    return;
                }
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                for (int tick = 0; tick < 30; tick++) {   // 3 s of the user's time, in which the app's own threads run too
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                System.out.println("Screen " + screen + ": " + cls.getName()
                        + (activity.isFinishing() ? " (finishing)" : ""));
                print(activity.getWindow().getDecorView(), "  ");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  Dialog " + dialog.getClass().getName() + ":");
                    print(dialog.getWindow().getDecorView(), "    ");
                    png(dialog.getWindow().getDecorView(), screen + "-" + cls.getSimpleName() + "-dialog");
                }
                png(activity.getWindow().getDecorView(), screen + "-" + cls.getSimpleName());
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("  started outside the app: " + intent);
                    intent = null;
                }
            }
        }

        private static Intent firstIntent(Application app, String arg) {
            if (arg.isEmpty()) {
                return new Intent(Intent.ACTION_MAIN).setClassName(app, LAUNCHER);
            }
            if (arg.contains(":")) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClassName(app, LAUNCHER);
            }
            return new Intent().setClassName(app, arg);
        }

        private static void print(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println(indent + text.toString().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }

        private static void png(View root, String name) throws Exception {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file.getPath());
        }
    }
}
