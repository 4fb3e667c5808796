package com.nordedor.xiu;

import static com.nordedor.xiu.P01StartShellTest.nextStarted;
import static com.nordedor.xiu.P01StartShellTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsStore;

/** J05, J06: the wallpaper home feed and the category tab. */
@RunWith(RobolectricTestRunner.class)
public class P02HomeCategoryTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void laterRun() throws Exception {
        new P01StartShellTest().resetClickGuards();
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);   // consent given on an earlier run
    }

    @Test
    public void homeFeedShowsBackendColumnsAndOpensTappedWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup strip = main.findViewById(R.id.tabs);
        assertTrue(waitFor(() -> ((ViewGroup) strip.getChildAt(0)).getChildCount() == 2));
        ViewGroup titles = (ViewGroup) strip.getChildAt(0);
        assertEquals("风景壁纸", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("动漫壁纸", ((TextView) titles.getChildAt(1)).getText().toString());

        RecyclerView grid = main.findViewById(R.id.rv_wallpapers);
        assertTrue(waitFor(() -> grid.getChildCount() > 0));
        grid.getChildAt(0).performClick();
        Intent player = nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(11, player.getIntExtra("data_columns_id", 0));
        assertTrue(player.getIntExtra("data_video_id", 0) > 0);
    }

    @Test
    public void categoryTabListsBackendCategoriesAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        tabs.getTabAt(1).select();
        RecyclerView[] categories = {null};
        assertTrue(waitFor(() -> (categories[0] = main.findViewById(R.id.rv_categorys)) != null
                && categories[0].getAdapter() != null && categories[0].getChildCount() > 0));
        categories[0].getChildAt(0).performClick();
        Intent list = nextStarted(main);
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("湖泊", list.getStringExtra("data_title"));
        CategoryListActivity page = Robolectric.buildActivity(CategoryListActivity.class, list).setup().get();
        RecyclerView videos = page.findViewById(R.id.rv_categorys);
        assertTrue(waitFor(() -> videos.getChildCount() > 0));
        assertEquals(1, videos.getAdapter().getItemCount());   // only the lake wallpaper is in second column 111
        new P01StartShellTest().resetClickGuards();
        videos.getChildAt(0).performClick();
        Intent player = nextStarted(page);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getIntExtra("data_video_id", 0) > 0);
    }
}
