package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static com.nordedor.xiu.Backend.becomeVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.util.PrefsStore;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import prefs.SpUtils;

/** The interactive wallpaper, in its own class: its downloads queue on the process's own executor. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void interactiveWallpaperSetsLockAndHomeImages() throws Exception {
        // from the home's entry row: the interactive wallpaper entry (type 4)
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);   // consent given on an earlier run
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView entries = main.findViewById(R.id.rv_top_function);
        assertTrue(await(() -> entries.getChildCount() > 3));   // the fourth entry shows without a scroll
        new StartShellTest().resetClickGuards();
        Backend.click(entries.getChildAt(3));
        assertEquals(new Intent(main, InteractionWallpaperActivity.class).getComponent(), DetailSetTest.nextStarted(main).getComponent());
        loadAppConfig();
        becomeVip("13900139013");
        Activity activity = Robolectric.buildActivity(InteractionWallpaperActivity.class).setup().get();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        Backend.click(activity.findViewById(R.id.tv_set));
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        assertTrue(await(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));   // first image on the lock screen
        assertTrue(SpUtils.getBoolean("sp_has_lock_screen", false));
    }

}
