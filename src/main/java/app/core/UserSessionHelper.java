/*
 * Keeps the locally cached user in step with server login results. refreshAfterLogin and
 * refreshUserInfo both write the user object, mobile and VIP flag into PrefsStore and SpUtils.
 * Both start a background collection sync when the mobile differs from the one stored before, then
 * ask ApiManager to refresh user info and sync collects. checkOneKeyLogin runs separately and
 * drops a cached non-VIP session when login before web pay is required.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.ui.activity.RingListActivity;

import prefs.SpUtils;


import org.simple.eventbus.EventBus;

import app.util.CollectionSyncUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import app.network.ApiManager;

import app.global.RingConstants;

import event.RefreshEvent;

public class UserSessionHelper {

    public static final String TAG;

    static {
        TAG = "UserSessionHelper";
    }

    public static void checkOneKeyLogin() {
        boolean handledOneKeyLogin = PrefsStore.getInstance().getBoolean("has_handled_login");
        boolean needLogin = RuntimeConfig.getInstance().isLoginBeforeWebpay();
        // Acts only when login before web pay is configured and has_handled_login is still false;
        // otherwise the cache is left alone.
        if (needLogin && !handledOneKeyLogin) {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            String oneKeyMobile = PrefsStore.getInstance().getString("onekey_mobile");
            // Keeps the session when there is no cached user, the user is VIP, or a one-key mobile
            // is stored.
            if (user == null || user.isVip_user() || !StringUtils.isBlank(oneKeyMobile)) {
                return;
            }

            // 如果用户信息有缓存，但是非会员，则清空掉本地缓存，重新登录一次
            PrefsStore.getInstance().remove("user");
            UserSession.getInstance().logout();
        }
    }

    // 登录成功后，才调用这个方法
    public static void refreshAfterLogin(Context context, User user) {
        // A null user changes nothing.
        if (user == null) {
            return;
        }
        try {
            String preMobile = PrefsStore.getInstance().getString("mobile");
            // Compared with the previously stored mobile string; if StringUtils.isValidString
            // rejects that value, no sync starts.
            if (StringUtils.isValidString(preMobile) && !preMobile.equals(user.getMobile())) {

                // 移动账号和本地记录的收藏id不一致，重新同步后台的收藏id
                CollectionSyncUtils.syncCollectionsInBackground();
            }

            // 缓存用户信息
            PrefsStore.getInstance().putObject("user", user);

            // The mobile, and the VIP flag below, go to both PrefsStore and SpUtils, so readers of
            // either store see the same value.
            PrefsStore.getInstance().putString("mobile", user.getMobile());
            SpUtils.putString("mobile", user.getMobile());

            // 设置运营商
            if (user.getOperator_type() > 0) {
                // A non-positive operator type leaves the earlier stored value in place.
                PrefsStore.getInstance().putInt("operator_type", user.getOperator_type());
            }
            PrefsStore.getInstance().putBoolean("is_vip", user.isVip_user());
            SpUtils.putBoolean("mmkv_is_vip", user.isVip_user());

            // 记录是否无法开通会员
            boolean enabledWebpay = PrefsStore.getInstance().getBoolean("enable_webpay");
            // True only when the user has no channel-configured product and enable_webpay is off.
            PrefsStore.getInstance().putBoolean("can_not_open_vip", !user.isChannel_configed_product() && !enabledWebpay);

            new ApiManager().refreshUserInfo(user);
            new ApiManager().syncUserCollectsAsync(user);

        } catch (Exception e) {
            LogUtils.logException("RING", TAG + " -> loginSucceedRefreshUserInfo", e);
        }
    }

    /**
     * Returns the user's operator type, or 0 when the user is null or any step throws.
     */
    public static int refreshUserInfo(User user) {
        if (user == null) {
            return 0;
        }

        try {
            // 假如当前的user与保存的user的mobile不一致，则同步收藏
            User preUser = PrefsStore.getInstance().getObject("user", User.class);
            if (preUser != null && !TextUtils.equals(preUser.getMobile(), user.getMobile())) {
                CollectionSyncUtils.syncCollectionsInBackground();
            }

            // Unlike refreshAfterLogin, the operator type is stored even when it is 0 or negative.
            int operatorType = user.getOperator_type();
            PrefsStore.getInstance().putInt("operator_type", operatorType);
            PrefsStore.getInstance().putObject("user", user);

            PrefsStore.getInstance().putString("mobile", user.getMobile());

            SpUtils.putString("mobile", user.getMobile());

            PrefsStore.getInstance().putBoolean("is_vip", user.isVip_user());

            SpUtils.putBoolean("mmkv_is_vip", user.isVip_user());

            PrefsStore.getInstance().putBoolean("configed_product", user.isChannel_configed_product());

            // For VIP users a RefreshEvent is posted only when RingConstants.sessionId names
            // RingListActivity or SearchResultActivity, so just those screens reload their lists.
            if (user.isVip_user()) {
                String compareSessionId = RingConstants.sessionId;

                // 当前页面为铃声列表或搜索结果时，刷新全部铃声列表
                if (TextUtils.equals(compareSessionId, RingListActivity.class.getSimpleName()) || TextUtils.equals(compareSessionId, SearchResultActivity.class.getSimpleName())) {
                    EventBus.getDefault().post(new RefreshEvent(compareSessionId, "refresh_all_ring_list"));
                }
            }

            new ApiManager().refreshUserInfo(user);
            new ApiManager().syncUserCollectsAsync(user);
            return operatorType;

        } catch (Throwable e) {
            e.printStackTrace();

        }

        return 0;
    }

}
