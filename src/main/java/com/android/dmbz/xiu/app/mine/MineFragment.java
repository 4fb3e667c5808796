/*
 * Renders the profile tab: the logged-in or logged-out layout, nickname or masked phone, avatar,
 * VIP badge and VIP entry, and routes taps to list, settings, help, history and order screens.
 * Dagger injects the presenter in setupFragmentComponent, and initData sets dataReady, after which
 * refreshUserState does its work. refreshUserState reads the stored User and UserInfo from
 * PrefsStore, toggles the layouts, and writes the "sp_vip_pop" flag and posts a VipPopEvent that
 * reflect whether the VIP entry is shown. It runs on resume, when the tab becomes visible, after
 * results from request code 6 or 0x0004, after the order-flow callback, and on three bus events.
 */
package com.android.dmbz.xiu.app.mine;

import app.provider.MineModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.account.userinfo.UserInfoActivity;
import com.android.dmbz.xiu.app.customer.CustomerActivity;
import com.android.dmbz.xiu.app.feedback.FeedbackActivity;
import com.android.dmbz.xiu.app.history.HistoryVideoActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.minebzlist.BzListActivity;
import com.android.dmbz.xiu.app.question.FaqActivity;
import com.android.dmbz.xiu.app.setting.CurrentSettingActivity;
import com.android.dmbz.xiu.app.setting.FunctionSwitchActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.restore.WallPaperRestoreActivity;
import app.log.LogReporter;
import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.VipOrderFlow;

import launcher.ActivityLauncher;
import common.LoginChecker;

import app.core.RuntimeConfig;

import event.DropDownEvent;
import event.LoginRefreshEvent;
import event.VipPopEvent;
import event.LoginResultEvent;

import org.simple.eventbus.Subscriber;

import app.util.ActivityUtils;
import app.util.GlideHelper;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;

import app.network.ApiManager;

import text.StringUtils;

import app.di.DaggerMineComponent;

import com.jess.arms.di.component.AppComponent;

import mine.MineView;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_open_vip)
    ImageView mIvOpenVip;
    @BindView(R.id.iv_user_status)
    ImageView mIvUserStatus;
    @BindView(R.id.tv_edit_user_info)
    TextView mTvEditUserInfo;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    @BindView(R.id.rl_logined)
    RelativeLayout mLayoutLogined;
    @BindView(R.id.rl_unlogin)
    RelativeLayout mRlUnlogin;

    /**
     * Copied from getUserVisibleHint in setUserVisibleHint and read only there.
     */
    private boolean userVisible;
    /**
     * Cached from the stored User during refreshUserState. It is read only in openVip's log line,
     * where it is null if no stored user has been seen.
     */
    private String mobile;

    /**
     * Gate for refreshUserState. It is false until initData, so earlier calls such as those from
     * setUserVisibleHint do nothing.
     */
    protected boolean dataReady;

    /**
     * No arguments bundle is set; the fragment reads all its state from PrefsStore and singletons.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Binds MineModule to this fragment as the view, then injects mPresenter, which
        // openSetHistory uses.
        DaggerMineComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mineModule(new MineModule(this))
                .build()
                .injectMineFragment(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // From here on, refreshUserState stops returning early.
        dataReady = true;
    }

    /**
     * Starts activities through ActivityLauncher instead of the fragment's startActivity. Only
     * some click branches use this; the others call startActivity directly.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.launch(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6 is the request code openUserInfo and onUserLoginResult use for the user-info screen.
        // Both codes trigger a refresh whatever resultCode is.
        if (requestCode == 6 || requestCode == 0x0004)
        {
            refreshUserState();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Defers to the interface's default onError.
        MineView.super.onError(e);
    }

    /**
     * Bus subscriber. Like the other two subscribers, it only re-runs refreshUserState.
     */
    @Subscriber
    public void onEventMainThread(LoginRefreshEvent event) {
        refreshUserState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the tab show current login and VIP state after
        // returning from any screen launched here.
        LogUtils.logLocated("sam", TAG + " -> onResume");
        refreshUserState();
    }

    /**
     * 设置按钮点击事件
     *
     * @param view view
     */
    @OnClick({
            R.id.tv_unlogin,
            R.id.iv_avatar,
            R.id.imageMineFavorite,
            R.id.imageMineDownload,
            R.id.mineBgPink,
            R.id.mineBgYellow,
            R.id.mineBgBlue,
            R.id.textMineSetHistory,
            R.id.textMineWallPaperSetting,
            R.id.textMineChatPaper,
            R.id.textMineFunctionSwitch,
            R.id.tv_auto_wallpaper,
            R.id.textMineFunctionRestore,
            R.id.textMineContactCustomerService,
            R.id.tv_other_setting,
            R.id.textMineProblemFeedback,
            R.id.textMineFrequentlyQuestions,
            R.id.iv_open_vip,
            R.id.iv_setting,
            R.id.imageMineWorks,
            R.id.rl_logined,
            R.id.tv_edit_user_info
    })
    public void onViewClicked(View view) {
        // Every id in the @OnClick list has a case, so there is no default.
        switch (view.getId()) {
            case R.id.iv_avatar:
                // A tap on the avatar opens user info only when a User is stored. The logged-in
                // layout and edit entry skip this check because refreshUserState shows them only
                // when a User exists.
                User user = PrefsStore.getInstance().getObject("user", User.class);
                if (user != null) {
                    openUserInfo();
                }

                break;
            case R.id.rl_logined:
            case R.id.tv_edit_user_info:
                openUserInfo();

                break;
            case R.id.imageMineWorks:

                // BzListActivity selects its list from the "data_type" extra; the values used are
                // my_works, my_favorite and my_download.
                Intent mbIntent3 = new Intent(getActivity(), BzListActivity.class);
                mbIntent3.putExtra("data_type", "my_works");
                startActivity(mbIntent3);

                break;
            case R.id.imageMineFavorite:

                Intent mbIntent = new Intent(getActivity(), BzListActivity.class);

                mbIntent.putExtra("data_type", "my_favorite");
                startActivity(mbIntent);

                break;
            case R.id.imageMineDownload:

                Intent mbIntent2 = new Intent(getActivity(), BzListActivity.class);
                mbIntent2.putExtra("data_type", "my_download");
                startActivity(mbIntent2);

                break;
            case R.id.tv_unlogin:
                // The callback ignores the order type and items and only refreshes the user state.
                new VipOrderFlow(getActivity()).startUnknownOrder((type, items) -> onRingResult(type, items));

                break;
            case R.id.iv_open_vip:
                openVip();

                break;
            case R.id.iv_setting:
                // The host must be MainActivity; the cast fails for any other activity.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openPersonalSelectDrawer();
                }

                break;

            case R.id.textMineWallPaperSetting:

                Intent intent = new Intent(getActivity(), CurrentSettingActivity.class);
                // CurrentSettingActivity picks its page from "current_setting_type"; three
                // EnumVideoSetType values are used in this switch.
                intent.putExtra("current_setting_type", EnumVideoSetType.壁纸.getValue());
                launchActivity(intent);

                break;
            case R.id.textMineChatPaper:

                Intent intent2 = new Intent(getActivity(), CurrentSettingActivity.class);
                intent2.putExtra("current_setting_type", EnumVideoSetType.聊天皮肤.getValue());
                launchActivity(intent2);

                break;
            case R.id.textMineFunctionSwitch:
                launchActivity(new Intent(getActivity(), FunctionSwitchActivity.class));

                break;
            case R.id.tv_auto_wallpaper:
                Intent intent5 = new Intent(getActivity(), WallpaperAutoSettingActivity.class);
                // Clears the current video held in the RuntimeConfig singleton, so any other
                // reader of it also sees null afterwards.
                RuntimeConfig.getInstance().setCurrentVideo(null);
                startActivity(intent5);
                break;
            case R.id.textMineFunctionRestore:

                WallPaperRestoreActivity.start(getContext(), false);
                break;
            case R.id.textMineContactCustomerService:

                launchActivity(new Intent(getActivity(), CustomerActivity.class));
                break;
            case R.id.textMineProblemFeedback:
                launchActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.textMineFrequentlyQuestions:
                launchActivity(new Intent(getActivity(), FaqActivity.class));
                break;

            case R.id.tv_other_setting:
                Intent intent1 = new Intent(getActivity(), CurrentSettingActivity.class);
                intent1.putExtra("current_setting_type", EnumVideoSetType.其他设置.getValue());
                launchActivity(intent1);
                break;

            case R.id.textMineSetHistory:
                // Records a tab_click action with tab_type set_history before opening the history
                // screen.
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "set_history"));
                openSetHistory();
                break;

            case R.id.mineBgPink:

                // The three coloured backgrounds repeat the icon shortcuts: pink goes to
                // favorites, yellow to downloads, blue to works.
                Intent mbIntent1 = new Intent(getActivity(), BzListActivity.class);
                mbIntent1.putExtra("data_type", "my_favorite");
                startActivity(mbIntent1);

                break;
            case R.id.mineBgYellow:

                Intent mbIntent5 = new Intent(getActivity(), BzListActivity.class);
                mbIntent5.putExtra("data_type", "my_download");
                startActivity(mbIntent5);

                break;
            case R.id.mineBgBlue:

                Intent mbIntent6 = new Intent(getActivity(), BzListActivity.class);
                mbIntent6.putExtra("data_type", "my_works");
                startActivity(mbIntent6);

                break;
        }
    }

    /**
     * With no cached UserInfo, it first refreshes from the server using the stored User and opens
     * the screen only in the callback. Otherwise it opens directly. Either way request code 6
     * leads to a refresh in onActivityResult.
     */
    private void openUserInfo() {
        UserInfo userObj = PrefsStore.getInstance().getObject("key_user_data", UserInfo.class);
        if (userObj == null) {
            new ApiManager().refreshUserInfoWithCallback(PrefsStore.getInstance().getObject("user", User.class),
                    result -> onUserLoginResult(result));
        } else {
            startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 6);//进入个人信息界面
        }
    }

    private void onUserLoginResult(Boolean result) {
        // Opens the user-info screen only when the refresh reports true; false leaves the user on
        // this tab.
        if (result) {
            Intent intent = new Intent(
                    getActivity(),
                    UserInfoActivity.class);
            startActivityForResult(intent, 6);//进入个人信息界面
        }
    }

    /**
     * type and items are unused; any completed order flow just re-renders login and VIP state.
     */
    private void onRingResult(Integer type, RingItem[] items) {
        refreshUserState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = this.getUserVisibleHint();

        LogUtils.logLocated("sam", TAG + " -> getUserVisibleHint: " + this.userVisible);
        // The hint fires when the tab becomes visible in a pager; before initData the refresh is a
        // no-op.
        if (this.userVisible) {
            refreshUserState();
        }
    }

    @Subscriber
    public void onEventMainThread(DropDownEvent event) {
        refreshUserState();
    }

    @Subscriber
    public void onEventMainThread(LoginResultEvent event) {
        refreshUserState();
    }

    private void refreshUserState() {
        // Any Throwable is printed and swallowed, so a failure midway leaves the views partly
        // updated.
        try {

            if (!dataReady) {
                return;
            }

            // Device-level VIP. The badge also accepts the User's own flag, but the VIP entry
            // below uses only this value.
            boolean vip = DeviceInfo.isVip();

            User user = PrefsStore.getInstance().getObject("user", User.class);
            // The edit entry is shown when the key has never been written.
            boolean showUserInfoEditEnter = PrefsStore.getInstance().getBooleanOrDefault("show_user_info_edit_enter", true);

            boolean checkVerified = DeviceInfo.checkVerified();

            if (user != null) {
                mobile = user.getMobile();
                UserInfo userInfo = PrefsStore.getInstance().getObject("key_user_data", UserInfo.class);

                // Each bound view is null-checked before use, so a refresh with no bound views
                // skips them instead of failing.
                if (mRlUnlogin != null) {
                    mRlUnlogin.setVisibility(View.GONE);
                }
                if (mLayoutLogined != null) {
                    mLayoutLogined.setVisibility(View.VISIBLE);
                }
                if (mTvPhone != null) {
                    // Without UserInfo or with an empty nickname, the masked mobile is shown.
                    // Otherwise a nickname longer than 7 characters is cut to its first 7 plus
                    // "...": a 9-character nickname shows 7 characters and "...", while a
                    // 7-character one shows whole.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getNick_name())) {
                        mTvPhone.setText(StringUtils.maskText(user.getMobile(), 2, 4));
                    } else {
                        if (userInfo.getNick_name().length() > 7) {
                            mTvPhone.setText(TextUtils.substring(userInfo.getNick_name(), 0, 7) + "...");
                        } else {
                            mTvPhone.setText(userInfo.getNick_name());
                        }
                    }
                }
                if (mIvAvatar != null) {

                    mIvAvatar.setVisibility(View.VISIBLE);
                    // The avatar URL is loaded with Glide when present; otherwise the logged-in
                    // default drawable is used.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                        GlideHelper.loadImage(mIvAvatar, userInfo.getAvatar());
                    } else {
                        mIvAvatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_logined));
                    }
                }
                if (showUserInfoEditEnter && mTvEditUserInfo != null) {
                    mTvEditUserInfo.setVisibility(View.VISIBLE);
                } else if (mTvEditUserInfo != null) {
                    mTvEditUserInfo.setVisibility(View.GONE);
                }

                // The VIP badge shows when either the stored User or DeviceInfo reports VIP.
                if (user.isVip_user() || vip) {
                    if (mIvUserStatus != null) {
                        mIvUserStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_vip_user_small));
                    }
                } else {
                    if (mIvUserStatus != null) {
                        mIvUserStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_normal_user_small));
                    }
                }
                // The status icon is hidden whenever DeviceInfo.checkVerified() is false,
                // regardless of the badge chosen above.
                boolean reviewing = !DeviceInfo.checkVerified();
                LogUtils.logLocated("sam", TAG + " -> reviewing : " + reviewing);
                if (mIvUserStatus != null) {
                    mIvUserStatus.setVisibility(reviewing ? View.GONE : View.VISIBLE);
                }
            } else {
                // Logged out: the avatar is hidden and reset to the default image, the login
                // prompt is shown, and the edit entry is hidden.
                if (mIvAvatar != null) {
                    mIvAvatar.setVisibility(View.GONE);
                }
                if (mRlUnlogin != null) {
                    mRlUnlogin.setVisibility(View.VISIBLE);
                }
                if (mLayoutLogined != null) {
                    mLayoutLogined.setVisibility(View.GONE);
                }

                if (mIvAvatar != null) {
                    mIvAvatar.setImageDrawable(getResources().getDrawable(R.mipmap.avatar_default));
                }
                if (mTvEditUserInfo != null) {
                    mTvEditUserInfo.setVisibility(View.GONE);
                }
            }

            // This block runs for logged-in and logged-out users alike. The VIP entry needs all
            // four conditions: not VIP, verified, the stored "show_vip_center_enter" flag true,
            // and auto-play off. For example, a verified non-VIP with the flag set and auto-play
            // off sees the entry, and "sp_vip_pop" becomes true. Any other case hides it, stores
            // false, and always posts VipPopEvent(false, true).
            boolean hadDoneClick = PrefsStore.getInstance().getBoolean("show_vip_center_enter");
            if (!vip && checkVerified && hadDoneClick && !RuntimeConfig.getInstance().isAutoPlay()) {
                if (mIvOpenVip != null) {
                    mIvOpenVip.setVisibility(View.VISIBLE);
                }
                PrefsStore.getInstance().putBoolean("sp_vip_pop", true);
                // Even when the entry is shown, the pop event is posted only if
                // LoginChecker.isLoggedIn(2000) returns true.
                if (LoginChecker.isLoggedIn(2000)) {
                    EventBusManager.getInstance().post(new VipPopEvent(true, true));
                }
            } else {
                if (mIvOpenVip != null) {
                    mIvOpenVip.setVisibility(View.GONE);
                }
                PrefsStore.getInstance().putBoolean("sp_vip_pop", false);
                EventBusManager.getInstance().post(new VipPopEvent(false, true));
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void openVip() {
        LogUtils.logLocated("sam", TAG + " -> openVip : mobile : " + mobile);
        // The order flow starts only when ActivityUtils reports the host activity valid; otherwise
        // the tap is ignored.
        if (!ActivityUtils.isActivityInvalid(getActivity())) {
            new VipOrderFlow(getActivity()).startVipOrder(EnumOrderFrom.会员中心.getValue());
        }
    }

    private void openSetHistory() {
        // HistoryVideoActivity receives a column id from EnumTabType, a title and an event path as
        // extras.
        Intent intent = new Intent(getActivity(), HistoryVideoActivity.class);
        intent.putExtra("data_columns_id", EnumTabType.我的设置历史.getValue());
        intent.putExtra("data_title", "设置历史");
        intent.putExtra("data_ev_path", "ev.history.detail");
        startActivity(intent);
        // The history log is sent only when Dagger has injected a presenter.
        if (mPresenter != null) {
            mPresenter.sendHistoryLog();
        }
    }

}
