package com.nordedor.xiu;

import static com.nordedor.xiu.Backend.await;
import static com.nordedor.xiu.Backend.becomeVip;
import static com.nordedor.xiu.Backend.click;
import static com.nordedor.xiu.Backend.login;
import static com.nordedor.xiu.Backend.openMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.account.AccountManagerActivity;
import com.android.dmbz.xiu.app.account.cancel.AccountCancelActivity;
import com.android.dmbz.xiu.app.account.edit.UserInfoEditActivity;
import com.android.dmbz.xiu.app.account.userinfo.UserInfoActivity;
import com.android.dmbz.xiu.app.account.avatar.UserAvatarActivity;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.app.localfile.photo.LocalPhotoFragment;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.mine.MineFragment;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperActivity;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.setting.CurrentSettingActivity;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.app.minebzlist.BzListActivity;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.entity.UserInfo;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.ui.activity.IcShowOrderActivity;
import com.galmevio.client.ui.activity.UserLoginActivity;
import com.galmevio.client.ui.activity.WebPayDetailActivity;
import com.galmevio.client.ui.view.WebPayRecDialog;
import com.galmevio.client.domain.enums.EnumPayType;
import com.google.gson.JsonObject;
import com.jess.arms.utils.ArmsUtils;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.core.UserConfigSync;
import app.core.UserSession;
import app.core.RuntimeConfig;
import app.core.VipOrderFlow;
import app.mobileorder.MobileOrderManager;
import app.network.ApiManager;
import app.pay.WebPayPresenter;
import app.ui.MobileConfirmDialog;
import app.util.DeviceInfo;
import app.util.AppPaths;
import app.util.Md5Utils;
import app.util.PrefsStore;
import backend.BackendServer;
import api.VideoApi;

/** Mine tab, login, profile, cancel account, VIP by operator and web pay, unlock engine. */
@RunWith(RobolectricTestRunner.class)
public class AccountVipTest {

    @ClassRule
    public static Backend backend = new Backend();

    static final String MOBILE = "13800138000";

    static void type(Activity activity, int id, String text) {
        ((MobileEditText) activity.findViewById(id)).setEditText(text);
    }

    /** The splash screen starts the network monitor before any page opens. */
    @Before
    public void startNetworkMonitor() throws Exception {
        Backend.appStart();
    }

    static User storedUser() {
        return PrefsStore.getInstance().getObject("user", User.class);
    }

    /** Phone + SMS code login; a wrong code is refused and nobody is stored. */
    @Test
    public void loginWithSmsCodeStoresTheUserAndAWrongCodeIsRefused() {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup().get();
        click(login.findViewById(R.id.btn_get_sms_code));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.met_mobile, MOBILE);
        click(login.findViewById(R.id.btn_get_sms_code));
        assertTrue(await(() -> backend.server().sentCode(MOBILE) != null));
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server().sentCode(MOBILE);

        type(login, R.id.met_sms_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(storedUser());
        assertFalse(login.isFinishing());

        type(login, R.id.met_sms_code, code);
        click(login.findViewById(R.id.tv_login));
        assertTrue(await(login::isFinishing));
        assertEquals(MOBILE, storedUser().getMobile());
        assertFalse(storedUser().isVip_user());
    }

    /** Leaving the login page before the code's SMS comes ends the page's watch on the SMS inbox. */
    @Test
    public void leavingTheLoginPageStopsWatchingTheSmsInbox() {
        ActivityController<UserLoginActivity> page = Robolectric.buildActivity(UserLoginActivity.class, new Intent()).setup();
        Uri sms = Uri.parse("content://sms");
        type(page.get(), R.id.met_mobile, MOBILE);
        click(page.get().findViewById(R.id.btn_get_sms_code));
        assertTrue(await(() -> !shadowOf(page.get().getContentResolver()).getContentObservers(sms).isEmpty()));
        page.pause().stop().destroy();
        assertTrue(shadowOf(page.get().getContentResolver()).getContentObservers(sms).isEmpty());
    }

    /** The Mine tab shows "not logged in" and its worded tiles open their lists; its login entry opens the login page,
     *  after login the header shows the number. */
    @Test
    public void mineTabShowsLoginState() {
        MainActivity host = openMineTab();
        MineFragment mine = FragmentManager.findFragment(host.findViewById(R.id.rl_unlogin));
        View root = mine.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_unlogin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_logined).getVisibility());
        // every row shows its word; the header's name and badge go with the logged-in group
        for (int row : new int[]{R.id.tv_unlogin, R.id.textMineSetHistory, R.id.textMineWallPaperSetting, R.id.textMineChatPaper,
                R.id.textMineFunctionSwitch, R.id.textMineContactCustomerService, R.id.textMineProblemFeedback, R.id.textMineFrequentlyQuestions}) {
            assertTrue(root.findViewById(row).isShown() && root.findViewById(row).getWidth() > 0);
        }
        assertFalse(root.findViewById(R.id.tv_phone).isShown() || root.findViewById(R.id.iv_user_status).isShown());
        // the words on the pink, yellow and blue tiles open the lists they name
        for (int tile : new int[]{R.id.mineBgPink, R.id.mineBgYellow, R.id.mineBgBlue}) {
            TextView word = (TextView) ((ViewGroup) root.findViewById(tile)).getChildAt(1);
            click(word);
            Activity list = Robolectric.buildActivity(BzListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            assertEquals(word.getText().toString(), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        }

        click(root.findViewById(R.id.tv_unlogin));
        assertTrue(await(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        login("13800138001");
        // the profile (nickname) comes after the login, in a request of its own
        assertTrue(await(() -> PrefsStore.getInstance().getObject("key_user_data", UserInfo.class) != null));
        mine.onResume();
        assertTrue(root.findViewById(R.id.tv_phone).isShown());
        assertFalse(root.findViewById(R.id.tv_unlogin).isShown());
        // the backend's nickname, cut to 7 characters
        String shown = ((TextView) root.findViewById(R.id.tv_phone)).getText().toString();
        assertTrue(shown, shown.startsWith("用户") && shown.endsWith("..."));
    }

    /** Nickname, gender and avatar edits are posted to the backend and shown; an empty nickname is refused. */
    @Test
    public void profileEditsAreSavedOnTheBackend() throws Exception {
        login("13800138002");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        click(info.findViewById(R.id.ll_nick_name));
        Intent toEdit = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity edit = Robolectric.buildActivity(UserInfoEditActivity.class, toEdit).setup().get();
        click(edit.findViewById(R.id.iv_delete));
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("  小明  ");
        click(edit.findViewById(R.id.tv_save));
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TextView nick = info.findViewById(R.id.tv_nick_name);
        assertTrue(await(() -> "小明".equals(nick.getText().toString())));

        click(info.findViewById(R.id.ll_sex));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // the avatar: a photo picked on the photo page, clipped on the avatar page
        CreateTest.MediaRows.ROWS.clear();
        CreateTest.MediaRows.ROWS.add(new Object[]{4, "d.png", CreateTest.png("photo-d").getPath(), 0, "9", "Camera", 0, 100, "image/png"});
        Robolectric.setupContentProvider(CreateTest.MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.ll_avatar));
        Intent toPicker = shadowOf(info).getNextStartedActivityForResult().intent;
        FragmentActivity files = Robolectric.buildActivity(LocalFileActivity.class, toPicker).setup().get();
        View page = files.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LocalPhotoFragment).findFirst().get().getView();
        GridView grid = page.findViewById(R.id.album_photo_gv);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1));
        click(grid.getChildAt(0).findViewById(R.id.album_griditem_photo));
        Intent toClip = shadowOf(files).getNextStartedActivityForResult().intent;
        Activity clip = Robolectric.buildActivity(UserAvatarActivity.class, toClip).setup().get();
        click(clip.findViewById(R.id.btn_sure));
        shadowOf(files).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        shadowOf(info).receiveResult(toPicker, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        assertTrue(await(() -> String.valueOf(UserSession.getInstance().getAvatar()).matches(".*/media/upload/u\\d+\\.png")));
        // shown at its fixed size, the avatar leaves the rows and 返回 on screen
        assertTrue(await(() -> ((android.widget.ImageView) info.findViewById(R.id.iv_avatar)).getDrawable() != null));
        View last = info.findViewById(R.id.ll_birthday);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= info.getWindow().getDecorView().getHeight());
        click(info.findViewById(R.id.iv_back));
        assertTrue(info.isFinishing());

        // what the backend now holds, read back the app's way
        String uploaded = UserSession.getInstance().getAvatar();
        boolean[] refreshed = {false};
        new ApiManager().refreshUserInfoWithCallback(storedUser(), done -> refreshed[0] = done);
        assertTrue(await(() -> refreshed[0]));
        assertEquals(2, UserSession.getInstance().getGender());
        assertEquals(uploaded, UserSession.getInstance().getAvatar());
    }

    /** 壁纸设置 in the Mine tab lists the wallpaper a VIP set from the detail once the live-wallpaper picker reports it set. */
    @Test
    public void currentWallpaperSettingListsTheWallpaperSetInTheDetail() {
        loadRingConfig();
        becomeVip("13800138008");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("data_video_id", 0)
                .putExtra("data_page_index", 1).putExtra("data_has_more", true).putExtra("data_columns_id", 1)
                .putExtra("data_module", EnumTabType.列表栏目.getValue());
        PlayerActivity detail = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.vp_player_list);
        assertTrue(await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0));
        String url = "http://" + BackendServer.address() + "/media/video/1.mp4";
        ShadowMediaMetadataRetriever.addMetadata(AppPaths.getVideoFilesDir(detail) + File.separator + Md5Utils.md5(url) + ".mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "11000");   // the host has no decoder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.ll_set_dynamic_wallpaper));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof WallPaperVoiceSetDialog));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_mute));
        assertTrue(await(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        // the user sets it in the system picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(detail).setWallpaperComponent(picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, null);

        click(openMineTab().findViewById(R.id.textMineWallPaperSetting));
        Activity current = Robolectric.buildActivity(CurrentSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("壁纸设置", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = current.findViewById(R.id.rv_videos);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    /** Opens 我的作品 from the Mine tab's tile and waits for the server's page (a list or "no works"). */
    static Activity openWorks() {
        MainActivity host = openMineTab();
        click(host.findViewById(R.id.imageMineWorks));
        Activity works = Robolectric.buildActivity(BzListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = works.findViewById(R.id.rv_videos);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0 || list.getVisibility() == View.GONE));
        return works;
    }

    /** A work saved on the server is listed under 我的作品; deleting it there deletes it on the server. */
    @Test
    public void deletingAWorkDeletesItOnTheServer() {
        login("13800138006");
        // the save an earlier upload made
        assertTrue(ArmsUtils.obtainAppComponentFromContext(GlobalApp.getAppContext()).repositoryManager().obtainRetrofitService(VideoApi.class)
                .saveCheckVideo(new SaveVodUploadInfoReq(0, "我的作品", "m-77", "", 0, 0, null, null, null, 0, 0)).blockingFirst().isFlag());
        RecyclerView list = openWorks().findViewById(R.id.rv_videos);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.findViewById(R.id.iv_delete));
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
        assertEquals("暂无原创视频", ((TextView) openWorks().findViewById(R.id.tv_empty)).getText().toString());
    }

    /** Cancel account needs the agreement ticked and the dialog confirmed; then the login is cleared. Its agreement page loads over https. */
    @Test
    public void cancelAccountClearsTheLogin() {
        becomeVip("13800138003");
        Activity cancel = Robolectric.buildActivity(AccountCancelActivity.class, new Intent()).setup().get();
        click(cancel.findViewById(R.id.tv_agreement));
        assertTrue(shadowOf(cancel).getNextStartedActivity().getStringExtra("data_url").startsWith("https://"));
        assertFalse(cancel.findViewById(R.id.tv_confirm).isEnabled());
        ((android.widget.CheckBox) cancel.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(cancel.findViewById(R.id.tv_confirm).isEnabled());
        click(cancel.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertTrue(await(cancel::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertNull(storedUser());
        assertFalse(DeviceInfo.isVip());
    }

    /** A cancel that can't reach the server leaves the login, the local favourites and the album videos in place. */
    @Test
    public void failedCancelKeepsTheLocalVideos() throws Exception {
        login("13800138010");
        CollectionDatabase.getInstance().collectionDao().insert(new Video(7101, "收藏", "", "", "", 1L, 0));
        PhotoVideoDatabase.getInstance().photoVideoDao().insert(new Video(7102, "相册", "", "", "", 1L, 0));
        Activity cancel = Robolectric.buildActivity(AccountCancelActivity.class, new Intent()).setup().get();
        ((android.widget.CheckBox) cancel.findViewById(R.id.checkbox)).setChecked(true);
        click(cancel.findViewById(R.id.tv_confirm));
        String address = System.getProperty("xiu.backend");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("xiu.backend", "127.0.0.1:" + closed.getLocalPort());   // the network is down
        try {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            long end = System.currentTimeMillis() + 2000;
            await(() -> System.currentTimeMillis() > end);
        } finally {
            System.setProperty("xiu.backend", address);
        }
        assertFalse(cancel.isFinishing());
        assertNotNull(storedUser());
        assertNotNull(CollectionDatabase.getInstance().collectionDao().findById(7101));
        assertNotNull(PhotoVideoDatabase.getInstance().photoVideoDao().findById(7102));
    }

    /** Loads the ring config (web pay switches) the way the app does at start. */
    static void loadRingConfig() {
        new UserConfigSync(GlobalApp.getAppContext()).loadConfigInfo(false);
        assertTrue(await(() -> PrefsStore.getInstance().getBoolean("enable_webpay")));
    }

    /** Web pay through Alipay: the stand-in answers cancelled, the order stays unpaid; once the backend marks it paid the app's own VIP refresh sets VIP. */
    @Test
    public void webPayStaysUnpaidUntilTheBackendMarksThePaymentPaid() {
        String mobile = "13800138004";
        login(mobile);
        loadRingConfig();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        new WebPayPresenter(mobile, EnumOrderFrom.其他.getValue(), host, results::add)
                .handleOrderScene(EnumWebPayOrderScene.订购互联网主套餐.getValue());
        assertTrue(await(() -> !results.isEmpty()));
        assertEquals(EnumWebPayStatus.取消.getValue(), (int) results.get(0));
        JsonObject order = backend.server().orders().get(backend.server().orders().size() - 1);
        assertEquals("webpay", order.get("kind").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(DeviceInfo.isVip());

        assertTrue(backend.server().markPaid(order.get("order_no").getAsString()));
        new VipOrderFlow(host).startVipOrder(EnumOrderFrom.其他.getValue());
        assertTrue(await(DeviceInfo::isVip));
        assertTrue(storedUser().isVip_user());
    }

    /** Issue 59: with welfare_page_type 2 the cancel-pay offer is the dialog, whose timer counts down from 8 hours (not a clock time). */
    @Test
    public void payRecDialogCountsDownFromEightHours() {
        int pageType = RuntimeConfig.getInstance().getRetryCount();
        RuntimeConfig.getInstance().setRetryCount(2);   // the config's welfare_page_type
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new WebPayPresenter("", EnumOrderFrom.其他.getValue(), host, null)
                .gotoRec(EnumWebPayOrderScene.取消互联网主套餐支付.getValue());
        WebPayRecDialog rec = (WebPayRecDialog) ShadowDialog.getLatestDialog();
        try {
            String left = ((TextView) rec.findViewById(R.id.tv_timer)).getText().toString();
            assertTrue(left, left.equals("08:00:00") || left.startsWith("07:59:5"));
        } finally {
            rec.dismiss();
            RuntimeConfig.getInstance().setRetryCount(pageType);
        }
    }

    /** 我的's open-VIP icon opens the meal page, whose two pay choices carry their words; picking WeChat unpicks Alipay and
     *  the order goes out as WeChat. */
    @Test
    public void mealPageOffersLabelledPayChoices() {
        String mobile = "13800138007";
        login(mobile);
        loadRingConfig();   // as at start: the ring config turns the icon on
        MainActivity host = openMineTab();
        click(host.findViewById(R.id.iv_open_vip));
        assertTrue(await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebPayDetailActivity.class.getName(), page.getComponent().getClassName());
        Activity meal = Robolectric.buildActivity(WebPayDetailActivity.class, page).setup().get();
        assertEquals("支付宝", ((TextView) meal.findViewById(R.id.tv_alipay)).getText().toString());
        TextView wechat = meal.findViewById(R.id.tv_wechat_pay);
        assertEquals("微信支付", wechat.getText().toString());
        assertTrue(await(() -> ((RecyclerView) meal.findViewById(R.id.rv_meals)).getAdapter().getItemCount() > 0));
        click(wechat);
        assertTrue(((RadioButton) meal.findViewById(R.id.rb_wechat_pay)).isChecked());
        assertFalse(((RadioButton) meal.findViewById(R.id.rb_alipay)).isChecked());
        click(meal.findViewById(R.id.tv_open_vip));
        assertTrue(await(() -> hasOrder(mobile, "webpay")));
        int payType = 0;
        for (JsonObject log : backend.server().logs()) {
            if (log.toString().contains("web_order_page_set")) payType = log.getAsJsonObject("properties").get("pay_type").getAsInt();
        }
        assertEquals(EnumPayType.微信.getValue(), payType);
        assertFalse(DeviceInfo.isVip());
    }

    /** A new user's ring set opens the operator order page; the typed number brings China Mobile's SMS-code row and code,
     *  and 开通 has verify_open check it. The operator order stays unpaid (the page falls back to web pay, Alipay: cancelled) and
     *  stores no user, so no VIP; once paid, the user's login finds it. */
    @Test
    public void operatorOrderMakesVipOnlyOncePaid() {
        String mobile = "13800138005";
        loadRingConfig();   // as at start: the channel's product makes a ring set a VIP action
        click(CallRingTest.ringRow(CallRingTest.openRingTabToSet()).findViewById(R.id.tv_set_tinkle));
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IcShowOrderActivity.class.getName(), page.getComponent().getClassName());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE));
        Activity order = Robolectric.buildActivity(IcShowOrderActivity.class, page).setup().get();
        View code = order.findViewById(R.id.met_sms_code);
        assertFalse(code.isShown());
        type(order, R.id.met_mobile, mobile);   // the full number starts the operator's first step
        assertTrue(await(() -> code.isShown() && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the user reads the SMS (the page takes a tap 1 s after the last)
        type(order, R.id.met_sms_code, backend.server().sentCode(mobile));
        click(order.findViewById(R.id.tv_order));
        assertTrue(await(() -> hasOrder(mobile, "webpay")));
        assertNull(backend.server().sentCode(mobile));   // verify_open took the code
        assertFalse(DeviceInfo.isVip());
        assertNull(storedUser());
        JsonObject placed = null;
        for (JsonObject o : backend.server().orders()) {
            if (!o.get("user").getAsString().equals(mobile)) continue;
            assertFalse(o.get("paid").getAsBoolean());
            if (o.get("kind").getAsString().equals("operator")) placed = o;
        }
        assertTrue(backend.server().markPaid(placed.get("order_no").getAsString()));
        login(mobile);
        assertTrue(DeviceInfo.isVip());
    }

    /** The operator's order page asks a user who is not yet a subscriber to confirm (check_confirm): the popup stays up for the tap. */
    @Test
    public void operatorConfirmStepStaysUpForTheUser() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MobileOrderManager.getInstance().start(host, null, null, 0);
        try {
            MobileOrderManager.getInstance().handler("{\"func_name\":\"check_confirm\",\"msg\":\"开通后前往设置铃声|我已了解\"}", null);
            assertTrue(MobileConfirmDialog.getInstance().isShowing());
        } finally {
            MobileConfirmDialog.getInstance().dismissPopup();
            MobileOrderManager.getInstance().handleEvent("hide_all");
        }
    }

    static boolean hasOrder(String mobile, String kind) {
        for (JsonObject o : backend.server().orders()) {
            if (o.get("kind").getAsString().equals(kind) && o.get("user").getAsString().equals(mobile)) return true;
        }
        return false;
    }

    /** Paid gate: with the config the main screen loads (the stand-in's product), a free user's set in the payment-code editor
     *  ends once at the order page and sets nothing. */
    @Test
    public void gatedSetIsRefusedForAFreeUserWithTheBackendsOwnConfig() throws Exception {
        ActivityController<QrWallpaperActivity> page = Robolectric.buildActivity(QrWallpaperActivity.class, Backend.openPaymentCodeTemplate()).setup();
        QrWallpaperActivity editor = page.get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(editor);
        SearchRankTest.pickAndClip(editor);
        assertTrue(await(() -> PrefsStore.getInstance().getBoolean("configed_product")));
        assertFalse(PrefsStore.getInstance().getBoolean("key_verified"));
        click(editor.findViewById(R.id.tv_set_wallpaper));
        assertTrue(await(() -> shadowOf(editor).peekNextStartedActivity() != null));
        assertEquals(IcShowOrderActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        page.destroy();   // the page leaves the process-wide event bus, as when the user closes it
    }

    /** Paid gate: a signed-in free user's ring set goes to a web-pay order; the cancelled payment sets nothing, a paid one
     *  sets the ring; logout ends that VIP. */
    @Test
    public void failedRingPaymentSetsNothingAndLogoutEndsVip() {
        String mobile = "13800138009";
        loadRingConfig();   // as at start: the channel sells a product, and the login keeps that (channel_configed_product)
        login(mobile);
        Application app = RuntimeEnvironment.getApplication();
        ListView list = CallRingTest.openRingTabToSet();   // 分类 → 铃声
        click(CallRingTest.ringRow(list).findViewById(R.id.tv_set_tinkle));
        assertTrue(await(() -> "设置铃声失败".equals(ShadowToast.getTextOfLatestToast())));   // Alipay answered cancelled
        assertTrue(hasOrder(mobile, "webpay"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        for (JsonObject o : backend.server().orders()) {
            if (o.get("user").getAsString().equals(mobile)) backend.server().markPaid(o.get("order_no").getAsString());
        }
        new VipOrderFlow((Activity) list.getContext()).startVipOrder(EnumOrderFrom.其他.getValue());
        assertTrue(await(DeviceInfo::isVip));
        click(CallRingTest.ringRow(list).findViewById(R.id.tv_set_tinkle));   // the row as the list shows it now
        assertTrue(await(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null));

        Activity account = Robolectric.buildActivity(AccountManagerActivity.class, new Intent()).setup().get();
        click(account.findViewById(R.id.btn_logout));
        assertNull(storedUser());
        assertFalse(DeviceInfo.isVip());   // logout ends VIP on the device
    }
}
