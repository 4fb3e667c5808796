/*
 * Builds and posts status-bar notifications. A private constructor fixes the channel id, channel
 * name and phone number. The static showNotification posts a call-record notification whose custom
 * layout has close, dial, message and open-app click targets, while createNotification only
 * returns a notification on the default channel. On Android 8.0 and later the channel is created
 * before a Notification.Builder is used, and earlier versions go through NotificationCompat. The
 * NotificationManager and the channel are each created lazily and cached per helper instance.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import rom.RomUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.receiver.NotificationReceiver;
import com.nordedor.xiu.R;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager notificationManager;
    private Context context;
    private String channelName;
    private String channelId = "222";
    private NotificationChannel notificationChannel;
    /**
     * This number goes into the tel: and smsto: URIs of the custom layout. The single-argument
     * constructor leaves it null.
     */
    private String phoneNumber;

    private NotificationHelper(Context base) {
        super(base);
        context = base;
        channelName = GlobalApp.getAppContext().getString(R.string.app_name);
    }

    private NotificationHelper(Context base, String channelId, String phoneNumber, String channelName) {
        super(base);
        context = base;
        this.channelId = channelId;
        this.phoneNumber = phoneNumber;
        this.channelName = channelName;
    }

    /**
     * 显示动态通知栏
     */
    public static void showNotification(@NonNull Context context, String phoneNumber, @NonNull String callRecordId,
            @NonNull String phoneType, @NonNull Intent intent) {
        // Any failure, including creating the channel or posting, is caught and only printed, so
        // callers never receive an exception from this method.
        try {
            NotificationHelper notificationHelper =
                    new NotificationHelper(context, "icshow_notification", phoneNumber,
                            "通话记录通知");
            Notification notification;
            // Channels and Notification.Builder(context, channelId) exist only from API 26, so
            // older devices take the compat path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createNotificationChannel2();
                notification =
                        notificationHelper.buildCustomNotification(callRecordId, phoneType);
            } else {
                notification =
                        notificationHelper.buildCompatNotification(callRecordId, phoneType);
            }
            // Posting with the fixed id 666 replaces any notification this app already shows under
            // that id instead of adding a second one.
            notificationHelper.getNotificationManager()
                    .notify(666, notification);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static Notification createNotification(@NonNull Context context) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Intent intent = new Intent();
        // The title and text are the app_name resource with a fixed suffix appended.
        String callRecordId = GlobalApp.getAppContext().getString(R.string.app_name) + "助手";
        String phoneType = GlobalApp.getAppContext().getString(R.string.app_name) + "强力守护你的壁纸、皮肤";
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createNotificationChannel2();
            Notification.Builder builder = notificationHelper.buildCustomBuilder(callRecordId, phoneType, intent);
            notification = builder.build();
        } else {
            notification =
                notificationHelper.buildCompatBuilder(callRecordId, phoneType, intent)
                    .build();
        }

        // The notification is returned, not posted.
        return notification;
    }


    /**
     * create channel and notificationManager
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel2() {
        // The null check keeps repeat calls on one helper from registering the channel again. A
        // new helper registers it once more under its own channel id.
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            // With vibration, lights and sound all switched off, the channel is high importance
            // but silent and still.
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 返回NotificationManager
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // getSystemService comes from ContextWrapper, so it is resolved through the base
            // Context given to the constructor.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Android8.0以上的Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification buildCustomNotification(@NonNull String callRecordId, @NonNull String phoneType) {
        // Auto-cancel is off, so tapping the notification does not dismiss it. The custom view
        // replaces the standard content layout.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setContentTitle(callRecordId)
                .setContentText(phoneType)
                .setSmallIcon(com.nordedor.xiu.R.drawable.ic_launcher)
                .setAutoCancel(false)
                .setCustomContentView(buildMessageViews(callRecordId, phoneType));

        return builder.build();
    }

    /**
     * Android8.0起的Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildCustomBuilder(@NonNull String callRecordId, @NonNull String phoneType, Intent intent) {
        // On EMUI or Honor ROMs the notification carries a custom view whose tap opens this app's
        // system settings page. Elsewhere it has only the standard title and text.
        if (RomUtils.isEmuiOrHonor()) {
            return new Notification.Builder(context, channelId)
                    .setContentTitle(callRecordId)
                    .setContentText(phoneType)
                    .setSmallIcon(com.nordedor.xiu.R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setCustomContentView(buildGotoCloseViews(callRecordId, "点击到详情页 -> 点击通知（管理） -> 关闭允许通知"))
                    .setAutoCancel(false);
        } else {
            return new Notification.Builder(context, channelId)
                    .setContentTitle(callRecordId)
                    .setContentText(phoneType)
                    .setSmallIcon(com.nordedor.xiu.R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setVisibility(Notification.VISIBILITY_SECRET);
        }
    }

    /**
     * Android8.0前的Notification
     */
    public Notification buildCompatNotification(@NonNull String callRecordId, @NonNull String phoneType) {

        // NotificationCompat ignores the channel id below Android 8.0, so this path needs no
        // channel.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(callRecordId)
                .setContentText(phoneType)
                .setSmallIcon(com.nordedor.xiu.R.drawable.ic_launcher)
                .setAutoCancel(false)
                .setVibrate(new long[]{0})
                .setCustomContentView(buildMessageViews(callRecordId, phoneType))
                .build();
    }

    /**
     * Android8.0前的Notification
     */
    public NotificationCompat.Builder buildCompatBuilder(@NonNull String callRecordId, @NonNull String phoneType, Intent intent) {
        // With FLAG_UPDATE_CURRENT, a later call with request code 1 and an equal intent updates
        // the existing PendingIntent instead of making another. A mutability flag such as
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(callRecordId)
                .setContentText(phoneType)
                .setSmallIcon(com.nordedor.xiu.R.drawable.ic_launcher)
                .setAutoCancel(false)
                .setVibrate(new long[]{0})
                .setContentIntent(contentIntent);
    }

    /**
     * 动态布局
     */
    private RemoteViews buildMessageViews(@NonNull String callRecordId, @NonNull String phoneType) {
        // Each click target gets its own request code: 1 to 4 here, and 5 and 6 in
        // buildGotoCloseViews.
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), com.nordedor.xiu.R.layout.layout_msg_notification);
        remoteViews.setTextViewText(com.nordedor.xiu.R.id.tv_name, callRecordId);
        remoteViews.setTextViewText(com.nordedor.xiu.R.id.tv_time, phoneType);
        Intent intentSwitch = new Intent("com.notification.intent.action.button_click");
        // setClassName makes the broadcast explicit, so it is delivered only to
        // NotificationReceiver.
        intentSwitch.setClassName(context, NotificationReceiver.class.getName());
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.iv_close,
                PendingIntent.getBroadcast(context, 1, intentSwitch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent answerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.iv_phone,
                PendingIntent.getActivity(context, 2, answerIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent answerIntent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.iv_message,
                PendingIntent.getActivity(context, 3, answerIntent1,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent intent2 = new Intent(this, BzSplashActivity.class);
        intent2.putExtra("data_not_repeat_launch", false);
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.tv_icshow,
                PendingIntent.getActivity(context, 4, intent2,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return remoteViews;
    }

    private RemoteViews buildGotoCloseViews(@NonNull String callRecordId, @NonNull String phoneType) {
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), com.nordedor.xiu.R.layout.layout_goto_close_notification);
        remoteViews.setTextViewText(com.nordedor.xiu.R.id.tv_title, callRecordId);
        remoteViews.setTextViewText(com.nordedor.xiu.R.id.tv_content, phoneType);
        // 跳转到设置入口
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings action which app's details page to open.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.ll_goto_close,
                PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // This uses the same settings intent as ll_goto_close. Request code 6 keeps its
        // PendingIntent separate from the one with code 5.
        remoteViews.setOnClickPendingIntent(com.nordedor.xiu.R.id.tv_icshow,
                PendingIntent.getActivity(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return remoteViews;
    }
}
