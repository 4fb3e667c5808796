package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.loadAppConfig;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.Backend.drag;
import static com.nordedor.xiu.Backend.becomeVip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.graphics.Bitmap;
import android.os.Looper;
import android.app.WallpaperManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;
import com.android.dmbz.xiu.app.aidraw.wait.AiWaitingActivity;
import com.android.dmbz.xiu.app.create.diy.DiyFragment;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendFragment;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateFragment;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoClipActivity;
import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.app.localfile.LocalVideoSelectActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.create.watermark.WaterMarkFragment;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.widget.WaterMarkWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.core.RuntimeConfig;
import app.parse.watermark.WaterMarkPresenter;
import backend.BackendServer;

/** Creation hub, AI painting, import by share link. */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {

    @ClassRule
    public static Backend backend = new Backend();

    @Before
    public void appStart() throws Exception {
        Backend.appStart();
    }

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The creation tab lists the backend's creation columns as its tabs; "import" opens the import page. */
    @Test
    public void creationTabListsBackendColumns() {
        DiyRecommendFragment diy = new DiyRecommendFragment();
        FragmentActivity host = host(diy);
        diy.setUserVisibleHint(true);
        ViewPager pager = diy.getView().findViewById(R.id.viewpager);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        assertEquals(View.GONE, diy.getView().findViewById(R.id.ll_default).getVisibility());
        click(diy.getView().findViewById(R.id.rl_diy_import));
        assertEquals(ImportVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** 做同款 on a 明星漫画脸 style takes a photo to the make page; AI style needs VIP; a VIP's uploaded photo is
     *  submitted, the waiting page polls and opens the player with the result. */
    @Test
    public void aiStyleNeedsVipThenUploadsWaitsAndOpensTheResult() throws Exception {
        Intent open = new Intent().putExtra("data_type", 1).putExtra("data_title", "明星漫画脸");   // home entry 9
        FragmentActivity home = Robolectric.buildActivity(AiHomeActivity.class, open).setup().get();
        androidx.recyclerview.widget.RecyclerView styles = home.findViewById(R.id.rv_style);
        assertTrue(await(() -> styles.getChildCount() > 0));
        click(styles.getChildAt(0).findViewById(R.id.tv_make_same));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocalPhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png("face").getPath());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AiStyleProduceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("watercolor", intent.getStringExtra("data"));
        Activity produce = Robolectric.buildActivity(AiStyleProduceActivity.class, intent).setup().get();
        click(produce.findViewById(R.id.tv_produce));
        assertFalse(await(() -> shadowOf(produce).peekNextStartedActivity() != null
                && AiWaitingActivity.class.getName().equals(shadowOf(produce).peekNextStartedActivity().getComponent().getClassName())));

        becomeVip("13900139000");
        shadowOf(produce).clearNextStartedActivities();
        click(produce.findViewById(R.id.tv_produce));
        assertTrue(await(produce::isFinishing));
        Intent toWait = shadowOf(produce).getNextStartedActivity();
        assertEquals(AiWaitingActivity.class.getName(), toWait.getComponent().getClassName());

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity waiting = Robolectric.buildActivity(AiWaitingActivity.class, toWait).setup().get();
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        assertTrue(await(waiting::isFinishing));
        Intent player = shadowOf(waiting).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), player);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getIntExtra("data_video_id", 0) != 0);
    }

    /** The watermark tab refuses empty text, text without a link and links of unsupported sites. */
    @Test
    public void watermarkRefusesMissingOrUnsupportedLinks() {
        WaterMarkFragment fragment = WaterMarkFragment.newInstance();
        host(fragment);
        EditText content = fragment.getView().findViewById(R.id.et_content);
        assertEquals(((View) content.getParent()).getWidth(), content.getWidth());   // the link field spans its row
        View go = fragment.getView().findViewById(R.id.btn_get_video);
        content.setText("");
        click(go);
        assertEquals("请先复制链接", ShadowToast.getTextOfLatestToast());
        content.setText("看这个视频，太好笑了");
        click(go);
        assertEquals("未找到分享链接", ShadowToast.getTextOfLatestToast());
        content.setText("看看 https://www.example.com/v/123 ");
        ShadowToast.reset();   // an earlier test's late toast is not this page's
        click(go);
        assertTrue(ShadowToast.showedToast("暂只支持抖音、快手的视频"));
    }

    /** A share link is followed to the video page, whose video is taken without the watermark into the editor. */
    @Test
    public void shareLinkOpensTheEditorOnTheVideoWithoutWatermark() throws Exception {
        loadAppConfig();
        becomeVip("13900139031");   // the import is a VIP action
        WaterMarkFragment fragment = WaterMarkFragment.newInstance();
        FragmentActivity host = host(fragment);
        String link = "http://" + BackendServer.address() + "/share/v.douyin.com/AbC12/";
        ((EditText) fragment.getView().findViewById(R.id.et_content)).setText("复制打开抖音，看看 " + link + " 好看的视频");
        click(fragment.getView().findViewById(R.id.btn_get_video));
        // the presenter's hidden WebView is sent to the page the short link leads to
        Field presenter = WaterMarkFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Field webView = WaterMarkPresenter.class.getDeclaredField("webView");
        webView.setAccessible(true);
        WaterMarkWebView web = (WaterMarkWebView) webView.get(presenter.get(fragment));
        String page = "http://" + BackendServer.address() + "/share/page/v.douyin.com/AbC12";
        assertTrue(await(() -> page.equals(shadowOf(web).getLastLoadedUrl())));
        // Robolectric runs no page script: the page source goes over the bridge as the injected poller sends it
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = okio.Okio.buffer(okio.Okio.source(in)).readUtf8();
        }
        Object bridge = shadowOf(web).getJavascriptInterface("java_obj");
        Method getSource = bridge.getClass().getMethod("getSource", String.class);
        getSource.setAccessible(true);
        getSource.invoke(bridge, "<head>" + html + "</head>");
        assertTrue(await(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
        assertEquals(PhotoVideoActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("http://" + BackendServer.address() + "/media/video/AbC12.mp4",
                RuntimeConfig.getInstance().getCurrentVideo().getVideoUrl());
    }

    /** The same share link extracted a second time opens the editor again. */
    @Test
    public void sameShareLinkExtractedTwiceOpensTheEditorTwice() throws Exception {
        loadAppConfig();
        becomeVip("13900139131");
        WaterMarkFragment fragment = WaterMarkFragment.newInstance();
        FragmentActivity host = host(fragment);
        String link = "http://" + BackendServer.address() + "/share/v.douyin.com/AbC12/";
        String page = "http://" + BackendServer.address() + "/share/page/v.douyin.com/AbC12";
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = okio.Okio.buffer(okio.Okio.source(in)).readUtf8();
        }
        Field presenter = WaterMarkFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Field webView = WaterMarkPresenter.class.getDeclaredField("webView");
        webView.setAccessible(true);
        for (int run = 0; run < 2; run++) {
            ((EditText) fragment.getView().findViewById(R.id.et_content)).setText("复制打开抖音，看看 " + link + " 好看的视频");
            click(fragment.getView().findViewById(R.id.btn_get_video));
            WaterMarkWebView web = (WaterMarkWebView) webView.get(presenter.get(fragment));
            assertTrue(await(() -> page.equals(shadowOf(web).getLastLoadedUrl())));
            Object bridge = shadowOf(web).getJavascriptInterface("java_obj");
            Method getSource = bridge.getClass().getMethod("getSource", String.class);
            getSource.setAccessible(true);
            getSource.invoke(bridge, "<head>" + html + "</head>");
            assertTrue("run " + run, await(() -> shadowOf(host).peekNextStartedActivityForResult() != null));
            assertEquals(PhotoVideoActivity.class.getName(),
                    shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    static File png(String name) throws Exception {
        File photo = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** What a tap opens on the template at position in a creation column's template tab, once it lists count templates. */
    static Intent openTemplate(int columnsId, int count, int position) {
        TemplateFragment templates = TemplateFragment.newInstance(columnsId, 0);
        FragmentActivity host = host(templates);
        templates.setUserVisibleHint(true);
        androidx.recyclerview.widget.RecyclerView list = templates.getView().findViewById(R.id.rv_videos);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        list.scrollToPosition(position);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The user's works as the backend lists them on the works page. */
    /** The published work of that name, null if none. */
    private static JsonObject work(String name) {
        JsonObject works = works();
        if (works.get("record_count").getAsInt() == 0) return null;
        for (com.google.gson.JsonElement w : works.getAsJsonObject("data").getAsJsonArray("list")) {
            if (name.equals(w.getAsJsonObject().get("name").getAsString())) return w.getAsJsonObject();
        }
        return null;
    }

    static JsonObject works() {
        try {
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new URL("http://" + BackendServer.address() + "/client/user/query_user_production_new").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(new Gson().toJson(new com.android.dmbz.xiu.model.req.BaseReq()).getBytes("UTF-8"));
            return new Gson().fromJson(new java.io.InputStreamReader(post.getInputStream(), "UTF-8"), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A photo template's matting layer: the picked photo is uploaded, matted by the backend and opened in the cropper;
     *  the template made from it is saved and published as a work with its image, and 设壁纸 sets it as the wallpaper. */
    @Test
    public void photoTemplateUploadsPickedPhotoAndCropsTheMattedResult() throws Exception {
        becomeVip("13900139027");
        Intent open = openTemplate(42, 1, 0);   // the 照片模板 column's matting template
        assertEquals(TemplateOperationActivity.class.getName(), open.getComponent().getClassName());
        Activity operation = Robolectric.buildActivity(TemplateOperationActivity.class, open).setup().get();
        click(operation.findViewById(R.id.ll_modify_image));
        Intent pick = shadowOf(operation).getNextStartedActivity();
        assertEquals(LocalPhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 0));

        ArrayList<String> picked = new ArrayList<>();
        picked.add(png("face").getPath());
        shadowOf(operation).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        assertTrue(await(() -> shadowOf(operation).peekNextStartedActivity() != null));
        Intent clip = shadowOf(operation).getNextStartedActivity();
        assertEquals(LocalPhotoClipActivity.class.getName(), clip.getComponent().getClassName());
        File matted = new File(clip.getStringArrayListExtra("key_widget_photo_list").get(0));
        assertEquals(new File(picked.get(0)).length(), matted.length());

        shadowOf(operation).receiveResult(clip, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_clip_list", clip.getStringArrayListExtra("key_widget_photo_list")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(operation.findViewById(R.id.tv_download));
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.android.dmbz.xiu.widget.CommonImageDialog));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(await(() -> "作品发布成功，可以在我的作品中查看".equals(ShadowToast.getTextOfLatestToast())));   // what the user is told
        assertTrue(works().get("record_count").getAsInt() > 0);
        JsonObject work = works().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        try (InputStream in = new URL(work.get("video_url").getAsString()).openStream()) {
            assertNotNull(android.graphics.BitmapFactory.decodeStream(in));
        }
        click(operation.findViewById(R.id.tv_set_wallpaper));   // 设壁纸 makes the template the home screen's wallpaper
        assertTrue(await(() -> shadowOf(WallpaperManager.getInstance(operation)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
    }

    /** Once the template is published as a work, a photo picked anew for the matting layer is matted and cropped again,
     *  not published. */
    @Test
    public void aPhotoPickedAfterPublishingIsMattedAgain() throws Exception {
        becomeVip("13900139032");
        Activity operation = Robolectric.buildActivity(TemplateOperationActivity.class, openTemplate(42, 1, 0)).setup().get();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png("face").getPath());
        click(operation.findViewById(R.id.ll_modify_image));
        shadowOf(operation).receiveResult(shadowOf(operation).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        assertTrue(await(() -> shadowOf(operation).peekNextStartedActivity() != null));
        Intent clip = shadowOf(operation).getNextStartedActivity();
        shadowOf(operation).receiveResult(clip, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_clip_list", clip.getStringArrayListExtra("key_widget_photo_list")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(operation.findViewById(R.id.tv_download));
        assertTrue(await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.android.dmbz.xiu.widget.CommonImageDialog));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(await(() -> "作品发布成功，可以在我的作品中查看".equals(ShadowToast.getTextOfLatestToast())));
        int published = works().get("record_count").getAsInt();

        shadowOf(operation).clearNextStartedActivities();
        click(operation.findViewById(R.id.ll_modify_image));   // a new photo for the same layer
        shadowOf(operation).receiveResult(shadowOf(operation).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        assertTrue(await(() -> shadowOf(operation).peekNextStartedActivity() != null));
        assertEquals(LocalPhotoClipActivity.class.getName(), shadowOf(operation).getNextStartedActivity().getComponent().getClassName());
        assertEquals(published, works().get("record_count").getAsInt());
    }

    /** Stands in for the media store's image and video tables. */
    public static class MediaRows extends ContentProvider {
        static final ArrayList<Object[]> ROWS = new ArrayList<>();
        /** The video table's rows: _id, _data, duration, _display_name, _size, width, height. */
        static final ArrayList<Object[]> VIDEO_ROWS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor rows = new MatrixCursor(video ? new String[]{"_id", "_data", "duration", "_display_name", "_size", "width", "height"}
                    : new String[]{"_id", "_display_name", "_data", "orientation", "bucket_id", "bucket_display_name", "mini_thumb_magic", "_size", "mime_type"});
            (video ? VIDEO_ROWS : ROWS).forEach(rows::addRow);
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The photo picker lists the media store's photos, keeps to its limit and returns the picked path. */
    @Test
    public void photoPickerListsMediaStorePhotosAndReturnsThePick() throws Exception {
        String first = png("photo-a").getPath(), second = png("photo-b").getPath();
        MediaRows.ROWS.clear();
        MediaRows.ROWS.add(new Object[]{1, "a.png", first, 0, "9", "Camera", 0, 100, "image/png"});
        MediaRows.ROWS.add(new Object[]{2, "b.png", second, 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity picker = Robolectric.buildActivity(LocalPhotoSelectActivity.class, new Intent().putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1)).setup().get();
        GridView grid = picker.findViewById(R.id.album_photo_gv);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        assertTrue(await(() -> grid.getChildCount() == 2));   // the cells on screen
        click(grid.getChildAt(1).findViewById(R.id.album_griditem_photo));
        click(grid.getChildAt(0).findViewById(R.id.album_griditem_photo));
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        click(picker.findViewById(R.id.tv_complete));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(second, shadowOf(picker).getResultIntent().getStringArrayListExtra("key_widget_select_photo_list").get(0));
    }

    /** With storage refused, the photo picker shows its 开启 page and keeps it, listing nothing, when the user comes back
     *  from the storage settings still without storage and when the user pulls the page down. */
    @Test
    public void photoPickerWithoutStorageKeepsItsOpenPage() throws Exception {
        MediaRows.ROWS.clear();
        MediaRows.ROWS.add(new Object[]{7, "g.png", png("photo-g").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);   // granted on an earlier run
        Activity picker = Robolectric.buildActivity(LocalPhotoSelectActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(picker).getLastRequestedPermission();
        int[] refused = new int[ask.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        picker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        View open = picker.findViewById(R.id.ll_default);
        assertEquals(View.VISIBLE, open.getVisibility());

        click(picker.findViewById(R.id.btn_goto_open));
        shadowOf(picker).getNextStartedActivityForResult();   // the guide, started over the settings page
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(263, settings.requestCode);
        shadowOf(picker).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);   // the guide's intent is the same one
        assertEquals(View.VISIBLE, open.getVisibility());

        GridView grid = picker.findViewById(R.id.album_photo_gv);
        drag(grid, 10, grid.getHeight() * 10 / 12f);   // a finger pulls the page down
        assertEquals(View.VISIBLE, open.getVisibility());
        assertFalse(await(() -> grid.getAdapter() != null));
    }

    /** The 创作 tab's local-file page on the media store's rows, with storage granted. */
    private static FragmentActivity localFiles() {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent().putExtra("data_columns_id", EnumTabType.创作.getValue()).putExtra("data_from", EnumTabType.创作.getValue());
        return Robolectric.buildActivity(LocalFileActivity.class, open).setup().get();
    }

    /** 创作's 本地上传 photo page lists the media store's photos, their checkboxes under the finger; one picked photo
     *  opens the editor on it, two make a slideshow video that the editor opens on. */
    @Test
    public void photoPageListsPhotosAndOpensTheEditorOnThePick() throws Exception {
        String photo = png("photo-c").getPath();
        MediaRows.ROWS.clear();
        MediaRows.ROWS.add(new Object[]{3, "c.png", photo, 0, "9", "Camera", 0, 100, "image/png"});
        MediaRows.ROWS.add(new Object[]{4, "d.png", png("photo-d").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);   // granted on an earlier run
        FragmentActivity main = Backend.openMainTab(0);
        click(((TabLayout) main.findViewById(R.id.tl_top_tab)).getTabAt(1).view);   // 推荐 创作 排行榜
        Fragment diy = main.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof DiyFragment).findFirst().get();
        click(((TabLayout) diy.getView().findViewById(R.id.tl_top_tab)).getTabAt(1).view);   // 视频 图片
        Fragment page = diy.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LocalPhotoFragment).findFirst().get();
        GridView grid = page.getView().findViewById(R.id.album_photo_gv);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        assertTrue(await(() -> grid.getChildCount() > 0));
        click(grid.getChildAt(0).findViewById(R.id.album_griditem_checkbox));   // under the finger as the page opens, no drag
        click(page.getView().findViewById(R.id.btn_sure_static));
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PhotoVideoActivity.class.getName(), edit.getComponent().getClassName());
        FragmentActivity editor = Robolectric.buildActivity(PhotoVideoActivity.class, edit).setup().get();
        View video = editor.findViewById(R.id.videoView);
        assertEquals(R.id.fl_container, ((View) video.getParent()).getId());
        assertEquals(photo, RuntimeConfig.getInstance().getCurrentVideo().getVideoUrl());

        // back on the page, a second photo and 设为动态壁纸: ffmpeg makes the slideshow, and the editor opens on it
        click(grid.getChildAt(1).findViewById(R.id.album_griditem_checkbox));
        click(page.getView().findViewById(R.id.btn_sure_dynamic));   // 设为动态壁纸, shown for two or more photos
        assertTrue(await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        assertEquals(PhotoVideoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(new File(RuntimeConfig.getInstance().getCurrentVideo().getVideoUrl()).length() > 0);
    }

    /** DIY壁纸's picker lists the media store's video; a tap on its cell brings it back, ready to set. */
    @Test
    public void diyWallpaperPicksALocalVideo() throws Exception {
        File clip = Backend.recordClip(File.createTempFile("diy", ".mp4"));
        MediaRows.VIDEO_ROWS.clear();
        MediaRows.VIDEO_ROWS.add(new Object[]{5, clip.getPath(), 8000, "diy.mp4", clip.length(), 720, 1280});
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity diy = Robolectric.buildActivity(DiyWallpaperActivity.class).setup().get();
        TextView choose = diy.findViewById(R.id.tv_select_or_set);
        click(choose);
        Intent pick = shadowOf(diy).getNextStartedActivityForResult().intent;
        assertEquals(LocalVideoSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(LocalVideoSelectActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.gv_video);
        assertTrue(await(() -> grid.getChildCount() == 1));
        click(grid.getChildAt(0).findViewById(R.id.rl_container));
        assertTrue(picker.isFinishing());
        assertEquals(clip.getPath(), shadowOf(picker).getResultIntent().getStringExtra("key_select_video_url"));
        shadowOf(diy).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("设为壁纸", choose.getText().toString());
    }

    /** With no video on the phone, DIY壁纸's picker says so. */
    @Test
    public void videoPickerSaysSoWhenThePhoneHasNoVideo() {
        MediaRows.VIDEO_ROWS.clear();
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity diy = Robolectric.buildActivity(DiyWallpaperActivity.class).setup().get();
        click(diy.findViewById(R.id.tv_select_or_set));
        Activity picker = Robolectric.buildActivity(LocalVideoSelectActivity.class, shadowOf(diy).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(await(() -> picker.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        assertEquals(picker.getString(R.string.no_video), ((TextView) picker.findViewById(R.id.tv_empty)).getText().toString());
    }

    /** A picked local video opens the editor, which uploads it and publishes it as the user's work. */
    @Test
    public void localVideoOpensTheEditorAndPublishesAsAWork() throws Exception {
        becomeVip("13900139030");
        File clip = Backend.recordClip(File.createTempFile("clip", ".mp4"));
        MediaRows.VIDEO_ROWS.clear();
        MediaRows.VIDEO_ROWS.add(new Object[]{4, clip.getPath(), 8000, "clip.mp4", clip.length(), 720, 1280});
        FragmentActivity files = localFiles();
        Fragment page = files.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LocalVideoFragment).findFirst().get();
        GridView grid = page.getView().findViewById(R.id.gv_video);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        assertTrue(await(() -> grid.getChildCount() == 1));
        click(grid.getChildAt(0).findViewById(R.id.rl_container));
        Intent edit = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(PhotoVideoActivity.class.getName(), edit.getComponent().getClassName());

        FragmentActivity editor = Robolectric.buildActivity(PhotoVideoActivity.class, edit).setup().visible().get();
        click(editor.findViewById(R.id.tv_publish));
        android.app.Dialog title = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.et_title)).setText("我的视频");
        click(title.findViewById(R.id.tv_sure));
        assertTrue(await(() -> work("我的视频") != null));   // beside the works earlier tests published
        JsonObject work = work("我的视频");
        try (InputStream in = new URL(work.get("video_url").getAsString()).openStream()) {
            assertEquals(clip.length(), okio.Okio.buffer(okio.Okio.source(in)).readByteArray().length);
        }
    }

    /** A dynamic (PAG) template from the template tab takes the user's photo for its image and saves the video made of it. */
    @Test
    public void dynamicTemplateTakesThePhotoAndSavesItsVideo() throws Exception {
        becomeVip("13900139028");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = openTemplate(41, 3, 2);
        assertEquals(DynamicTemplateOperationActivity.class.getName(), open.getComponent().getClassName());

        Activity dynamic = Robolectric.buildActivity(DynamicTemplateOperationActivity.class, open).setup().get();
        assertTrue(await(() -> {
            click(dynamic.findViewById(R.id.ll_modify_image));
            return shadowOf(dynamic).peekNextStartedActivity() != null;
        }));
        Intent pick = shadowOf(dynamic).getNextStartedActivity();
        assertEquals(LocalPhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png("face").getPath());
        shadowOf(dynamic).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_widget_select_photo_list", picked));
        click(dynamic.findViewById(R.id.tv_download));
        File album = new File(app.util.AppPaths.getAlbumDir(GlobalApp.getAppContext()));
        assertTrue(await(() -> album.listFiles((dir, name) -> name.startsWith("动态相册") && name.endsWith(".mp4")).length == 1));
        assertTrue(album.listFiles((dir, name) -> name.startsWith("动态相册"))[0].length() > 0);
    }
}
