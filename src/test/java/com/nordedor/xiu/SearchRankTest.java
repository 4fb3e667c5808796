package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.Backend.becomeVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.app.hotrank.HotRankFragment;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListActivity;
import com.android.dmbz.xiu.app.hottopic.HotTopicActivity;
import com.android.dmbz.xiu.app.search.want.UserWantEditActivity;
import com.android.dmbz.xiu.app.wallpaper.cp.CpWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HotTopicAdapter;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListNewAdapter;
import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.android.dmbz.xiu.model.entity.Video;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jess.arms.base.BaseRecAdapter;

import app.util.AppPaths;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search, rankings, themed lists, QR-code and couple wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class SearchRankTest {

    @ClassRule
    public static Backend backend = new Backend();

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static List<String> names(List<Video> videos) {
        List<String> out = new ArrayList<>();
        for (Video v : videos) out.add(v.getName());
        return out;
    }

    /** Hot words come from the backend; a tapped word opens the results, filtered by it. */
    @Test
    public void hotWordOpensResultsFilteredByKeyword() {
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class,
                new Intent().putExtra("data_module_log", 1)).setup().get();
        RecyclerView words = hot.findViewById(R.id.rv_hot_words);
        assertTrue(await(() -> count(words) == 4));
        tap(words, 1);   // "猫"

        Intent open = shadowOf(hot).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("猫", open.getStringExtra("data_search_keyword"));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        RecyclerView videos = result.findViewById(R.id.rv_videos);
        assertTrue(await(() -> count(videos) > 0 && videos.getHeight() > 0));   // the results take room on screen
        assertEquals(Arrays.asList("猫咪午睡"), names(((VideoListNewAdapter) videos.getAdapter()).getData()));

        // the 动态 and 静态 tabs answer the keyword too, each with its own kind
        assertEquals(Arrays.asList("猫咪午睡"), tabResults(result, 1));
        SearchResultActivity sea = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("data_search_keyword", "海")).setup().get();
        assertEquals(Arrays.asList("海浪慢放"), tabResults(sea, 1));
        assertEquals(Arrays.asList("海边灯塔"), tabResults(sea, 2));
    }

    /** The names a result tab shows once the user selects it. */
    private static List<String> tabResults(SearchResultActivity result, int tab) {
        ((TabLayout) result.findViewById(R.id.tl_top_tab)).getTabAt(tab).select();
        assertTrue(await(() -> currentList(result, R.id.rv_videos) != null));
        return names(((VideoListNewAdapter) currentList(result, R.id.rv_videos).getAdapter()).getData());
    }

    /** Branch: a keyword nothing matches shows the empty view and a recommended grid instead. */
    @Test
    public void searchWithoutHitsShowsRecommendations() {
        Intent intent = new Intent().putExtra("data_search_keyword", "恐龙").putExtra("data_from", 1);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView recommended = result.findViewById(R.id.rv_recommend_videos);
        assertTrue(await(() -> count(recommended) > 0 && recommended.getChildCount() > 0));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(recommended.getChildAt(0).getBottom() <= recommended.getHeight());   // the first cover is shown whole
        assertEquals(0, count(result.findViewById(R.id.rv_videos)));
    }

    /** Rules: an empty keyword opens nothing; a blank typed search is refused; the wish text needs content. */
    @Test
    public void emptySearchAndEmptyWishAreRefused() {
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class, new Intent()).setup().get();
        click(hot.findViewById(R.id.tv_search));
        assertNull(shadowOf(hot).getNextStartedActivity());
        EditText box = hot.findViewById(R.id.et_search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));   // past the search key's debounce of any earlier press
        hot.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals(hot.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hot).getNextStartedActivity());

        UserWantEditActivity want = Robolectric.buildActivity(UserWantEditActivity.class, new Intent()).setup().get();
        ((EditText) want.findViewById(R.id.et_description)).setText("   ");
        click(want.findViewById(R.id.tv_save));
        assertEquals("请填写您想要的内容哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(!want.isFinishing());
        ((EditText) want.findViewById(R.id.et_description)).setText("想要雪山的动态壁纸");
        assertEquals("9/50", ((TextView) want.findViewById(R.id.tv_description_count)).getText().toString());
        click(want.findViewById(R.id.tv_save));
        assertTrue(want.isFinishing());
        assertEquals("提交成功，火速为您处理哦~", ShadowToast.getTextOfLatestToast());
    }

    /** A rank entry opens the rank screen on its own tab, which lists that ranking's videos. */
    @Test
    public void rankScreenShowsTheTappedRanking() {
        Video entry = new Gson().fromJson("{\"id\":3,\"name\":\"樱花动漫\",\"rank_id\":82}", Video.class);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                new Intent().putExtra("data_from", 1).putExtra("data", entry)).setup().get();
        assertTrue(await(() -> {
            RecyclerView list = currentList(rank, R.id.rv_hot);
            return list != null && count(list) > 0;
        }));
        List<Video> shown = ((BaseRecAdapter<Video, ?>) currentList(rank, R.id.rv_hot).getAdapter()).getData();
        assertEquals(Arrays.asList("樱花动漫", "小狗奔跑"), names(shown));
    }

    /** A hot theme lists its related themes; a hot topic lists its own videos. */
    @Test
    public void hotThemeAndTopicListTheirOwnItems() {
        HotRankListActivity theme = Robolectric.buildActivity(HotRankListActivity.class,
                new Intent().putExtra("data_title", "夏日午后").putExtra("data_theme_id", 71)).setup().get();
        RecyclerView related = theme.findViewById(R.id.rv_relative_topic);
        assertTrue(await(() -> related.getChildCount() > 0));
        assertEquals(1, count(related));
        assertEquals("深夜星空", ((TextView) related.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        Video inTopic = new Gson().fromJson("{\"id\":1,\"name\":\"雪山日出\",\"topic_id\":71}", Video.class);
        HotTopicActivity topic = Robolectric.buildActivity(HotTopicActivity.class, new Intent().putExtra("data", inTopic)).setup().get();
        RecyclerView videos = topic.findViewById(R.id.rv_hot_topic);
        assertTrue(await(() -> !((HotTopicAdapter) videos.getAdapter()).getData().isEmpty()));
        assertEquals(Arrays.asList("雪山日出", "猫咪午睡"), names(((HotTopicAdapter) videos.getAdapter()).getData()));
    }

    /** The hot-search page shows each hot search as a tab, whose page lists its words. */
    @Test
    public void hotRankPageShowsEachHotSearchWithItsWords() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HotRankFragment()).commitNow();
        assertTrue(await(() -> host.findViewById(R.id.rv_word) != null && ((RecyclerView) host.findViewById(R.id.rv_word)).getChildCount() > 0));
        ViewGroup titles = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("壁纸热搜", ((TextView) titles.getChildAt(0)).getText().toString());
        RecyclerView words = host.findViewById(R.id.rv_word);
        assertEquals("灯塔", ((TextView) words.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The list of that id, with items, in the page the user sees. */
    @SuppressWarnings("deprecation")
    private static RecyclerView currentList(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.getUserVisibleHint()) continue;
            RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(id);
            if (rv != null && count(rv) > 0) return rv;
        }
        return null;
    }

    /** The main screen's 分类/动态/专栏 page has the payment-code column, which lists payment templates and opens the editor on one. */
    @Test
    public void paymentCodeColumnIsReachedFromTheMainScreen() throws Exception {
        Intent open = Backend.openPaymentCodeTemplate();
        assertEquals(QrWallpaperActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("收款码模板", ((QrTemplate) open.getSerializableExtra("data")).getName());
    }

    /** For a VIP the payment-code editor sets and saves its picture; the couple home lists couple templates and sets one. */
    @Test
    public void qrAndCoupleEditorsSetTheirPicturesForAVip() throws Exception {
        becomeVip("13900139003");
        QrWallpaperActivity editor = Robolectric.buildActivity(QrWallpaperActivity.class, Backend.openPaymentCodeTemplate()).setup().get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(editor.getApplicationContext());
        pickAndClip(editor);
        click(editor.findViewById(R.id.tv_set_wallpaper));
        assertTrue(await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        click(editor.findViewById(R.id.tv_download));   // 保存相册: the picture lands in the album and is scanned
        assertTrue(await(() -> savedToAlbum() != null));
        assertTrue(savedToAlbum().getName().startsWith("收款码模板") && savedToAlbum().length() > 0);

        CpWallpaperHomeActivity cp = Robolectric.buildActivity(CpWallpaperHomeActivity.class, new Intent()).setup().get();
        RecyclerView lovers = cp.findViewById(R.id.rv_videos);
        assertTrue(await(() -> count(lovers) > 0));
        assertEquals("情侣二维码", ((QrTemplate) ((BaseRecAdapter<?, ?>) lovers.getAdapter()).getData().get(0)).getName());
        tap(lovers, 0);
        Intent couple = shadowOf(cp).getNextStartedActivity();
        CpWallpaperActivity cpEditor = Robolectric.buildActivity(CpWallpaperActivity.class, couple).setup().get();
        Bitmap before = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        pickAndClip(cpEditor);
        click(cpEditor.findViewById(R.id.tv_set_wallpaper));   // the captured couple picture becomes the wallpaper
        assertTrue(await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != before));
        assertTrue(new File(AppPaths.getImageDir(cpEditor), "cp_temp.jpg").length() > 0);
    }

    /** The user picks a photo for the template and clips it; the editor then shows its set buttons. */
    static void pickAndClip(android.app.Activity editor) throws Exception {
        click(editor.findViewById(R.id.tv_select_image));
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(CreateTest.png("qr-photo").getPath()));
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        Intent clipping = shadowOf(editor).getNextStartedActivity();
        android.app.Activity clip = Robolectric.buildActivity(com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity.class, clipping).setup().get();
        click(clip.findViewById(R.id.tv_complete_clip));
        shadowOf(editor).receiveResult(clipping, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();   // the editor lays out its set buttons
    }

    /** The file the last media-scan broadcast names, null if none was sent. */
    private static File savedToAlbum() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && "file".equals(sent.getData().getScheme())) {
                return new File(sent.getData().getPath());
            }
        }
        return null;
    }
}
