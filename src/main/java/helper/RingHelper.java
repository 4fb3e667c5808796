package helper;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.RingItem;
import com.galmevio.client.domain.enums.EnumOperatorType;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.apk.ApkUtils;
import app.core.RingSetManager;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.PrefsStore;
import app.util.ProcessUtils;
import common.ToastUtils;
import event.PlayerCommand;
import event.RefreshEvent;
import prefs.SpUtils;
import text.StringUtils;

/** Helpers of the ring (video ring-back tone) business: channel, ring files, player commands, order inputs. */
public final class RingHelper {

    /** Gets a verification code read from an incoming SMS. */
    public interface SmsCodeListener {
        void onCode(String code);
    }

    private static final String PLAYER = "PlayerService";
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RingHelper() {
    }

    /** Installed through an info-flow ad (set when the ad click data names an ad account). */
    public static boolean isFromFeedChannel() {
        return SpUtils.getBoolean("from_feed_channel");
    }

    public static String getChannelAppId() {
        String channel = ApkUtils.getApkPath(GlobalApp.getAppContext());
        return channel == null ? "" : channel;
    }

    public static String getChannelAppKey() {
        return DeviceInfo.getInstance().getAppKey();
    }

    /** Unicom and Telecom orders ask for a confirmation when the config gave one. */
    public static boolean isConfirmRequired(int operatorType) {
        if (operatorType == EnumOperatorType.联通.getValue()) {
            return StringUtils.isNotEmpty(PrefsStore.getInstance().getString("unicom_confirm_info"));
        }
        if (operatorType == EnumOperatorType.电信.getValue()) {
            return StringUtils.isNotEmpty(PrefsStore.getInstance().getString("telecom_confirm_info"));
        }
        return false;
    }

    public static boolean isMainProcess() {
        Context c = GlobalApp.getAppContext();
        return c != null && TextUtils.equals(c.getPackageName(), ProcessUtils.getProcessNameByPid(c, Process.myPid()));
    }

    /** Keeps the ring page addresses the config sent. */
    public static void updateUrls(String ringUrls, String ringUrl) {
        if (StringUtils.isNonBlank(ringUrls)) SpUtils.putString("ring_urls", ringUrls);
        if (StringUtils.isNonBlank(ringUrl)) SpUtils.putString("ring_url", ringUrl);
    }

    public static String getRingFilePath(RingItem item) {
        return AppPaths.getRingDir(GlobalApp.getAppContext()) + File.separator + item.getId() + ".mp3";
    }

    /** The ring was downloaded before, so it plays offline. */
    public static boolean isCached(RingItem item) {
        return item != null && new File(getRingFilePath(item)).exists();
    }

    public static boolean isRingAvailable(RingItem item) {
        return isCached(item);
    }

    public static void postPlayEvent(String url) {
        EventBus.getDefault().post(new RefreshEvent<>(PLAYER, new PlayerCommand("player_play", url)));
    }

    public static void postStopEvent(Context context) {
        EventBus.getDefault().post(new RefreshEvent<>(PLAYER, new PlayerCommand("player_stop", null)));
    }

    /** Sets the ring the user chose before the order. */
    public static void setRing(Activity activity) {
        RingSetManager.getInstance().setRingDefault();
    }

    public static void setRingWithDelay(Activity activity, boolean delay) {
        if (delay) {
            MAIN.postDelayed(() -> setRing(activity), 500);
        } else {
            setRing(activity);
        }
    }

    /** An 11-digit mobile number; otherwise a toast and the field gets the focus. */
    public static boolean validateMobile(Context context, String mobile, EditText input) {
        if (StringUtils.isValidMobile(mobile)) return true;
        ToastUtils.show(TextUtils.isEmpty(mobile) ? "请输入手机号码" : "请输入正确的手机号码");
        if (input != null) input.requestFocus();
        return false;
    }

    /** A 4 to 6 digit verification code; otherwise a toast and the field gets the focus. */
    public static boolean validateNumber(Context context, String code, EditText input) {
        if (code != null && code.matches("\\d{4,6}")) return true;
        ToastUtils.show(TextUtils.isEmpty(code) ? "请输入验证码" : "请输入正确的验证码");
        if (input != null) input.requestFocus();
        return false;
    }

    /**
     * Watches the SMS inbox (needs READ_SMS) for a message received after startTime and hands its
     * 4 to 6 digit code to the listener once; the watch ends when the activity is destroyed.
     */
    public static void monitorSmsNumbers(Activity activity, long startTime, SmsCodeListener listener) {
        if (activity == null || listener == null) return;
        Uri inbox = Uri.parse("content://sms/inbox");
        ContentObserver observer = new ContentObserver(MAIN) {
            @Override
            public void onChange(boolean selfChange) {
                String code = readCode(activity, inbox, startTime);
                if (code != null) {
                    activity.getContentResolver().unregisterContentObserver(this);
                    listener.onCode(code);
                }
            }
        };
        try {
            activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) activity.getContentResolver().unregisterContentObserver(observer);
                });
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static String readCode(Activity activity, Uri inbox, long startTime) {
        try (Cursor c = activity.getContentResolver().query(inbox, new String[]{"body"}, "date > ?",
                new String[]{String.valueOf(startTime)}, "date desc")) {
            if (c != null && c.moveToFirst()) {
                Matcher m = SMS_CODE.matcher(c.getString(0));
                if (m.find()) return m.group(1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
