package com.android.dmbz.xiu.core.keeplive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.notification.NotificationHelper;
import rom.RomUtils;
import app.util.LogUtils;
import app.util.ProcessUtils;

import remote.RemoteService;

public final class ProtectService extends Service {

    // Rebinds to the main service while the remote process is alive
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            try {
                // Looks for a process named "<package>:remote". startRunIntent also starts
                // MainService before the rebind.
                if (ProcessUtils.isProcessRunning(getApplicationContext(),
                        getPackageName() + ":remote")) {
                    Intent intent = MainService.startRunIntent(ProtectService.this);
                    bound = bindService(intent, connection, BIND_ABOVE_CLIENT);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    private final class ProtectBinder extends RemoteService.RemoteServiceStub {
        ProtectBinder() {
        }

        @Override
        public void promoteToForeground() {
            // MainService calls this after binding. It enters the foreground only when
            // isOverlayCheckNeeded() is true.
            if (RomUtils.isOverlayCheckNeeded()) {
                startForegroundNotice();
            }
        }
    }

    private ProtectBinder binder;
    private boolean bound;

    private void startForegroundNotice() {
        try {
            // Shares id 666 with MainService. Any failure is ignored.
            startForeground(666, NotificationHelper.createNotification(getApplicationContext()));
        } catch (Throwable throwable) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new ProtectBinder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bound && connection != null) {
                unbindService(connection);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.logWarn(MainService.TAG,"绑定主进程");
            // Each start binds MainService again. bound keeps only the latest result, and
            // onDestroy uses it to decide whether to unbind.
            bound = bindService(new Intent(this, MainService.class), connection,
                    BIND_ABOVE_CLIENT);
            LogUtils.logWarn(MainService.TAG,"绑定主进程成功");
        } catch (Throwable throwable) {
            LogUtils.logException(MainService.TAG,"绑定主进程失败",throwable);
            throwable.printStackTrace();
        }
        return START_STICKY;
    }
}
