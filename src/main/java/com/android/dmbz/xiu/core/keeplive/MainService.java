package com.android.dmbz.xiu.core.keeplive;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.daemon.DaemonManager;
import app.notification.NotificationHelper;
import rom.RomUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.ProcessUtils;
import app.util.StringUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.charge.ChargeVideoActivity;
import com.android.dmbz.xiu.app.lockscreen.LockScreenActivity;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.core.phone.CallStateListener;

import remote.RemoteService;

import debug.DebugLogger;

import prefs.SpUtils;

/**
 * ForegroundService
 */
public class MainService extends Service {

    public static final String TAG = "MainService";
    private BroadcastReceiver screenReceiver;
    boolean skipNextLock;
    private String lockScreenPath;

    /**
     * Returns true only when DeviceInfo.checkVerified() is true and "sp_can_start_service" has
     * been stored as true. The local isVerified holds the negation, so the return negates it
     * again.
     */
    public static boolean canStartService() {
        boolean isVerified = !DeviceInfo.checkVerified();
        boolean hasOpen = SpUtils.getBoolean("sp_can_start_service");
        LogUtils.logLocated("alex", TAG + " -> canShowNotify : " + isVerified + " , " + hasOpen);
        return !isVerified && hasOpen;
    }

    /**
     * Registers at most one receiver. A non-null screenReceiver makes the repeat calls from
     * onCreate and onStartCommand do nothing. Failures are swallowed so the service start still
     * completes.
     */
    private void registerScreenReceiver() {
        try {
            if (screenReceiver == null) {
                IntentFilter intentFilter;
                // This cached path is re-read on every screen-off, but on screen-on it is reloaded
                // only when empty.
                lockScreenPath = VideoWallpaperHelper.getLockScreenVideoPath();
                intentFilter = new IntentFilter();
                // Priority 1000 places this receiver ahead of lower-priority receivers when a
                // broadcast is delivered in order.
                intentFilter.setPriority(1000);
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction("action_lock_screen_close");
                intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
                intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                intentFilter.addAction("android.intent.action.START_PROBATION");
                intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                screenReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            String action = intent.getAction();
                            LogUtils.logLocated("alex", TAG + " -> initScreenReceiver -> action : " + action);
                            DebugLogger.log(TAG + " -> initScreenReceiver -> action : " + action);
                            // Runs for every action before dispatch, including actions that no
                            // branch below handles.
                            DaemonManager.getInstance().checkNotifyMonitor(getApplicationContext());
                            String path;
                            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                                // The lock screen counts as enabled when the preference was never
                                // written.
                                if (!SpUtils.getBoolean("sp_enable_lockscreen", true)) {
                                    return;
                                }
                                if(TextUtils.isEmpty(lockScreenPath)){
                                    lockScreenPath = VideoWallpaperHelper.getLockScreenVideoPath();
                                }
                                LogUtils.logLocated("alex", TAG + " -> SCREEN_ON -> getCurrentLockScreenPath : "+lockScreenPath);
                                // Falls back to the second path source when the first is empty or
                                // its file is gone. The result can still be empty, and the check
                                // below handles that.
                                if (TextUtils.isEmpty(lockScreenPath) || !VideoFileUtils.isFileExists(lockScreenPath)) {
                                    lockScreenPath = VideoWallpaperHelper.getLockScreenVideoFilePath();
                                    LogUtils.logLocated("alex", TAG + " -> SCREEN_ON -> getOldLockScreenPath : "+lockScreenPath);
                                }

                                // The flag is set on screen-off during a call and consumes exactly
                                // one screen-on. It is checked after the lookup above, so
                                // lockScreenPath is still refreshed.
                                if (skipNextLock) {
                                    skipNextLock = false;
                                    return;
                                }
                                // Screen-on passes true and screen-off passes false. While
                                // ringing, or with no usable file, the close broadcast is sent
                                // instead.
                                if (StringUtils.isNonBlank(lockScreenPath) && VideoFileUtils.isFileExists(lockScreenPath) && !CallStateListener.ringing) {
                                    LockScreenActivity.startInstance(MainService.this, lockScreenPath, true);
                                } else {
                                    // A local broadcast reaches only receivers registered with
                                    // LocalBroadcastManager in this process.
                                    LocalBroadcastManager localBroadcastManager =
                                            LocalBroadcastManager.getInstance(MainService.this);
                                    Intent closeLockScreen = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                                    localBroadcastManager.sendBroadcast(closeLockScreen);
                                }
                            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                                /** 这里用来处理充电视频的关闭事件 */
                                path = VideoFileUtils.getCurrentChargeVideoPath(context);
                                DebugLogger.log(TAG + " -> SCREEN_OFF -> path : " + path);
                                if (!TextUtils.isEmpty(path)) {
                                    LocalBroadcastManager localBroadcastManager =
                                            LocalBroadcastManager.getInstance(MainService.this);
                                    Intent closeLockScreen = new Intent("close.charge.video");
                                    localBroadcastManager.sendBroadcast(closeLockScreen);
                                }

                                // The charge-video close above runs even when the lock screen is
                                // disabled.
                                if (!SpUtils.getBoolean("sp_enable_lockscreen", true)) {
                                    return;
                                }
                                // Re-read on every screen-off so a changed lock screen video is
                                // used by the next launch.
                                lockScreenPath = VideoWallpaperHelper.getLockScreenVideoPath();

                                LogUtils.logLocated("alex", TAG + " -> SCREEN_OFF -> getCurrentLockScreenPath : "+lockScreenPath);
                                if (TextUtils.isEmpty(lockScreenPath) || !VideoFileUtils.isFileExists(lockScreenPath)) {
                                    lockScreenPath = VideoWallpaperHelper.getLockScreenVideoFilePath();
                                    LogUtils.logLocated("alex", TAG + " -> SCREEN_OFF -> getOldLockScreenPath : "+lockScreenPath);
                                }
                                // During a call, skip showing the lock screen on the next screen-on
                                if (CallStateListener.offHook) {
                                    skipNextLock = true;
                                    return;
                                }
                                // Starts the lock screen while the screen is off, so it is already
                                // showing at screen-on. The close broadcast goes out first.
                                if (StringUtils.isNonBlank(lockScreenPath) && VideoFileUtils.isFileExists(lockScreenPath) && !CallStateListener.ringing) {
                                    LocalBroadcastManager localBroadcastManager =
                                            LocalBroadcastManager.getInstance(MainService.this);
                                    Intent closeLockScreen = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                                    localBroadcastManager.sendBroadcast(closeLockScreen);
                                    LockScreenActivity.startInstance(MainService.this, lockScreenPath, false);
                                }

                            } else if ("android.intent.action.START_PROBATION".equals(action)) {
                                // nothing to do for this action
                            }
                            else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                                path = VideoFileUtils.getCurrentChargeVideoPath(context);
                                LogUtils.logLocated("alex", "showChargeVideo....path...."+path);
                                DebugLogger.log(TAG + " -> POWER_CONNECTED -> path : " + path);
                                // Without a chosen charge video nothing is shown. Nothing is shown
                                // during a ringing or active call either.
                                if (TextUtils.isEmpty(path)) {
                                    return;
                                }
                                if(CallStateListener.ringing || CallStateListener.offHook){
                                    return;
                                }
                                ChargeVideoActivity.start(MainService.this,path);
                            }
                            else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                                // Closes only when a charge video path is set, the same condition
                                // the connect branch uses to start it.
                                path = VideoFileUtils.getCurrentChargeVideoPath(context);
                                DebugLogger.log(TAG + " -> POWER_DISCONNECTED -> path : " + path);
                                if (TextUtils.isEmpty(path)) {
                                    return;
                                }
                                LocalBroadcastManager localBroadcastManager =
                                        LocalBroadcastManager.getInstance(MainService.this);
                                Intent closeLockScreen = new Intent("close.charge.video");
                                localBroadcastManager.sendBroadcast(closeLockScreen);
                            }
                        } catch (Throwable e) {
                            // An exception from one broadcast is swallowed so the receiver stays
                            // registered for the next one.
                            e.printStackTrace();
                        }
                    }
                };
                // Registered on the service context and removed in onDestroy.
                registerReceiver(screenReceiver, intentFilter);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing unless canStartService() is true. Start failures are caught separately so
     * startProtectService still runs.
     */
    public static void startMainService(Context context) {
        try {
            if (!canStartService()) {
                return;
            }

            Intent intent = new Intent("android.intent.action.RUN");
            intent.setClass(context, MainService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // With startForegroundService the service must call startForeground soon after
                // starting. startForegroundMode does that under the same isOverlayCheckNeeded()
                // condition.
                if (RomUtils.isOverlayCheckNeeded()) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            MainService.startProtectService(context);
        } catch (Throwable throwable) {
            LogUtils.logException("alex", MainService.class.getSimpleName() + " -> onStartCommand", throwable);
        }
    }

    public static void startCheckSkinService(Context context) {
        Intent intent = new Intent(context, CheckSkinService.class);
        context.startService(intent);
    }

    /**
     * Starts MainService the same way as startMainService but skips canStartService and the
     * protect service. The intent is returned so ProtectService can bind with it.
     */
    public static Intent startRunIntent(Context context) {
        Intent intent = new Intent("android.intent.action.RUN");
        try {
            intent.setClass(context, MainService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (RomUtils.isOverlayCheckNeeded()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return intent;
    }

    private boolean bound;

    /**
     * promoteToForeground is empty here, so calls through MainService's binder have no effect.
     */
    private final class MainBinder extends RemoteService.RemoteServiceStub {

        @Override
        public void promoteToForeground() {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logWarn("alex", MainService.class.getSimpleName() + " -> onStartCommand");
        // The binder is built in onCreate, which the system runs before onBind.
        return binder;
    }

    private MainBinder binder;

    private void startForegroundMode() {
        try {
            LogUtils.logLocated("alex", MainService.class.getSimpleName() + " startForeground");
            if (RomUtils.isOverlayCheckNeeded()) {
                // Uses notification id 666, the same id ProtectService uses. ForeService is
                // started in both branches; only the foreground call differs.
                startForeground(666, NotificationHelper.createNotification(getApplicationContext()));
                final Intent intent = new Intent(getApplicationContext(), ForeService.class);
                startService(intent);
            } else {
                startService(new Intent(getApplicationContext(), ForeService.class));
            }
            // CheckSkinService starts only when a WeChat or QQ skin path is set.
            // stopCheckSkinService uses the inverse condition.
            if (!TextUtils.isEmpty(VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                    || !TextUtils.isEmpty(VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
                startService(new Intent(getApplicationContext(), CheckSkinService.class));
            }
        } catch (Throwable throwable) {
            LogUtils.logException("alex", MainService.class.getSimpleName(), throwable);
        }
    }

    public static void enableAndStart() {
        // The flag is stored first so canStartService passes inside startMainService and on later
        // starts.
        SpUtils.putBoolean("sp_can_start_service", true);
        startMainService(GlobalApp.getAppContext());
    }

    public static Intent startProtectService(Context context) {
        Intent intent = new Intent(context, ProtectService.class);
        context.startService(intent);
        return intent;
    }

    public static void stopCheckSkinService(Context context) {
        // Stops only when both skin paths are empty, the inverse of the start condition in
        // startForegroundMode.
        if (TextUtils.isEmpty(VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                && TextUtils.isEmpty(VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
            Intent intent = new Intent(context, CheckSkinService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logLocated("alex", TAG + " -> onCreate");
        // Goes foreground before the rest of setup so the startForegroundService requirement is
        // met early.
        startForegroundMode();
        DaemonManager.getInstance().init(getApplicationContext());
        DaemonManager.getInstance().checkNotifyMonitor(getApplicationContext());
        registerScreenReceiver();
        // sets the ringing / offHook flags the screen receiver reads
        new CallStateListener(this).startListening();
        WidgetUtil.registerWidgetReceiver();
        DaemonManager.getInstance().registerOnePixelReceiver(getApplicationContext());

        if (binder == null) {
            binder = new MainBinder();
        }
    }

    // Rebinds to the protect service whenever the connection drops
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (binder != null) {
                    // Asks the protect service to enter the foreground once this side's binder
                    // exists.
                    RemoteService.RemoteServiceStub.asInterface(service).promoteToForeground();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Rebinds only while MainService is still listed as running, so a stopped
                // MainService does not revive ProtectService.
                if (ProcessUtils.isServiceRunning(MainService.this.getApplicationContext(), MainService.class.getName())) {
                    Intent intent = startProtectService(MainService.this);
                    bound = bindService(intent, connection, BIND_ABOVE_CLIENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinds only when the latest bindService call reported success.
            if (connection != null && bound) {
                unbindService(connection);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DaemonManager.getInstance().unregisterOnePixelReceiver(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times. Foreground setup repeats on every call, the receiver
        // guard prevents double registration, and each call binds again and overwrites bound.
        startForegroundMode();
        registerScreenReceiver();
        WidgetUtil.registerWidgetReceiver();
        try {
            Intent iService = new Intent(this, ProtectService.class);
            bound = bindService(iService, connection, BIND_ABOVE_CLIENT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("alex", MainService.class.getSimpleName() + " -> onStartCommand");
        // START_STICKY has the system recreate the service after its process is killed.
        return START_STICKY;
    }
}
