package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.StartShellTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.more.play.AdVideoPlayerActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.play.creatorinfo.CreatorInfoActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.galmevio.client.domain.enums.EnumListType;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.integration.EventBusManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.core.RuntimeConfig;
import app.util.PrefsStore;
import event.RefreshEvent;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wallpaper home feed and the category tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void laterRun() throws Exception {
        new StartShellTest().resetClickGuards();
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);   // consent given on an earlier run
    }

    @Test
    public void homeFeedShowsBackendColumnsAndOpensTappedWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup strip = main.findViewById(R.id.tabs);
        assertTrue(await(() -> ((ViewGroup) strip.getChildAt(0)).getChildCount() == 4));   // the four wallpaper columns
        ViewGroup titles = (ViewGroup) strip.getChildAt(0);
        assertEquals("风景壁纸", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("动漫壁纸", ((TextView) titles.getChildAt(1)).getText().toString());

        RecyclerView grid = main.findViewById(R.id.rv_wallpapers);
        assertTrue(await(() -> grid.getChildCount() > 0 && grid.getHeight() > 0));   // the feed takes room on screen
        ImageView cover = grid.getChildAt(0).findViewById(R.id.iv_categoety_icon);   // the feed's cells are item_category_new
        assertTrue(await(() -> cover.getDrawable() != null && cover.getWidth() > 0));   // the cover loads and is drawn at a size
        assertTrue(cover.getHeight() > cover.getWidth());   // a portrait cover of the layout's height, whatever the picture's shape
        click(grid.getChildAt(0));
        Intent player = nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(11, player.getIntExtra("data_columns_id", 0));
        assertTrue(player.getIntExtra("data_video_id", 0) > 0);
        ViewPager pages = main.findViewById(R.id.viewpager);
        click(titles.getChildAt(1));   // a finger on 动漫壁纸 turns the feed to that column
        assertEquals(1, pages.getCurrentItem());
        // the arrow's panel of all columns: a pick turns the feed, and the next open lists the four columns again
        RecyclerView panel = main.findViewById(R.id.rv_all_tabs);
        click(main.findViewById(R.id.iv_show_all_tabs));
        click(panel.getChildAt(2));
        assertEquals(2, pages.getCurrentItem());
        click(main.findViewById(R.id.iv_show_all_tabs));
        assertEquals(4, panel.getChildCount());
        assertEquals("风景壁纸", ((TextView) panel.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        // The tapped wallpaper's creator page (as the detail page's creator tap opens it) lists that creator's works
        RuntimeConfig.getInstance().setCurrentVideo(((VideoListNewAdapter) grid.getAdapter()).getData().get(0));
        ActivityController<CreatorInfoActivity> page = Robolectric.buildActivity(CreatorInfoActivity.class).setup();
        RecyclerView works = page.get().findViewById(R.id.rv_videos);
        assertTrue(await(() -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0));
        assertEquals(4, works.getAdapter().getItemCount());   // 山野's four of the twelve
        // turning the phone makes the page anew, and it still shows that creator and the works
        CreatorInfoActivity turned = page.recreate().get();
        assertEquals("山野", ((TextView) turned.findViewById(R.id.tv_creator_name)).getText().toString());
        RecyclerView again = turned.findViewById(R.id.rv_videos);
        assertTrue(await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 4));
    }

    static View childWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    /** A home function entry opens the list of its own column. */
    @Test
    public void homeEntryOpensItsColumnsList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView entries = main.findViewById(R.id.rv_top_function);
        assertTrue(await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 17 && entries.getHeight() > 0));   // one entry per type the row routes
        entries.scrollToPosition(2);   // the row scrolls sideways to the entry
        View[] entry = {null};
        assertTrue(await(() -> (entry[0] = childWithText(entries, "3D壁纸")) != null));
        click(entry[0]);   // column 95
        Intent open = nextStarted(main);
        assertEquals(WallpaperFunnyListActivity.class.getName(), open.getComponent().getClassName());
        WallpaperFunnyListActivity list = Robolectric.buildActivity(WallpaperFunnyListActivity.class, open).setup().get();
        assertEquals("3D壁纸", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView videos = list.findViewById(R.id.rv_videos);
        assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0));
        List<String> names = new ArrayList<>();
        for (Video v : ((VideoListAdapter) videos.getAdapter()).getData()) names.add(v.getName());
        assertEquals(Arrays.asList("雪山日出", "小狗奔跑"), names);

        // A video wallpaper of the list opens its wallpaper detail, which offers 设为壁纸
        click(videos.getChildAt(0));
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, nextStarted(list)).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.vp_player_list);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue(await(() -> pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null));
        TextView set = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.tv_set_dynamic_wallpaper);
        assertTrue(set != null && set.isShown());
        assertEquals("设为壁纸", set.getText().toString());
    }

    /** The 3D list (the wallpaper home's 3D壁纸 button opens it) pulls itself anew on a refresh request while it is shown. */
    @Test
    public void gravityListRefreshesOnARequestWhileShown() throws Exception {
        Intent open = new Intent().putExtra("data_title", "3D壁纸").putExtra("data_type", EnumListType.重力壁纸.getCode()).putExtra("data_columns_id", 1);
        WallpaperFunnyListActivity list = Robolectric.buildActivity(WallpaperFunnyListActivity.class, open).setup().get();
        RecyclerView videos = list.findViewById(R.id.rv_videos);
        assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0));
        SmartRefreshLayout pull = list.findViewById(R.id.refreshLayout);
        EventBusManager.getInstance().post(new RefreshEvent(0));
        assertTrue(pull.isRefreshing());
        assertTrue(await(() -> !pull.isRefreshing()));
    }

    /** The row's 更多功能 lists the entries, each with its cover; a cover's tap plays the entry's clip. */
    @Test
    public void moreFunctionsShowEachEntrysCoverAndItsTapPlaysTheClip() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView entries = main.findViewById(R.id.rv_top_function);
        assertTrue(await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 17 && entries.getHeight() > 0));
        entries.scrollToPosition(13);   // the row scrolls sideways to its last entries
        View[] entry = {null};
        assertTrue(await(() -> (entry[0] = childWithText(entries, "更多功能")) != null));
        click(entry[0]);
        Intent open = nextStarted(main);
        assertEquals(MoreFunctionActivity.class.getName(), open.getComponent().getClassName());
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class, open).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv_function_home);
        assertTrue(await(() -> grid.getAdapter().getItemCount() == 16 && grid.getChildCount() > 0));
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cover = grid.getChildAt(i).findViewById(R.id.iv_image);
            assertTrue(await(() -> cover.getDrawable() != null && cover.getWidth() > 0));
        }
        String clip = "http://" + BackendServer.address() + "/media/adv/101.mp4";   // 个性头像's
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));   // no decoder here: it lasts 3 s
        click(grid.getChildAt(0).findViewById(R.id.iv_image));
        Intent play = nextStarted(more);
        assertEquals(AdVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        AdVideoPlayerActivity player = Robolectric.buildActivity(AdVideoPlayerActivity.class, play).setup().get();
        assertTrue(await(() -> ReflectionHelpers.<TXVodPlayer>getField(player, "player").isPlaying()));
    }

    @Test
    public void categoryTabListsBackendCategoriesAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TabLayout tabs = main.findViewById(R.id.rl_tabBar).findViewById(R.id.nav_bar);
        click(tabs.getTabAt(1).view);
        RecyclerView[] categories = {null};
        assertTrue(await(() -> (categories[0] = main.findViewById(R.id.rv_categorys)) != null
                && categories[0].getAdapter() != null && categories[0].getChildCount() > 0));
        click(categories[0].getChildAt(0));
        Intent list = nextStarted(main);
        assertEquals(CategoryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("湖泊", list.getStringExtra("data_title"));
        CategoryListActivity page = Robolectric.buildActivity(CategoryListActivity.class, list).setup().get();
        RecyclerView videos = page.findViewById(R.id.rv_categorys);
        assertTrue(await(() -> videos.getChildCount() > 0));
        assertEquals(1, videos.getAdapter().getItemCount());   // only the lake wallpaper is in second column 111
        new StartShellTest().resetClickGuards();
        click(videos.getChildAt(0));
        Intent player = nextStarted(page);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getIntExtra("data_video_id", 0) > 0);
    }
}
