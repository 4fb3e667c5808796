/*
 * Sends SaveLogReq records through the BizInterface manager taken from the context, running on an
 * AsyncWorker background task. saveLogThrottled is the filling entry point. It stamps the stored
 * user's mobile and id, the device uuid, the OS release and the maker and model. It then skips a
 * save when the same resource id and operate type were accepted less than three whole seconds ago.
 * saveLog itself does no checks and only logs the outcome.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.SaveLogReq;
import com.galmevio.client.domain.entity.User;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.task.AsyncWorker;

import app.bridge.ContextBridge;
import biz.BizInterface;

import text.StringUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;

public class LogSaver {

    private static final String TAG = LogSaver.class.getSimpleName();

    // 时间段内不重复保存日志
    private static Map<String, Long> recentSaveTimes = new HashMap<>();

    /**
     * The manager is looked up on the calling thread; only the saveLog call itself runs in
     * doInBackground.
     */
    public static void saveLog(Context ctx, SaveLogReq req) {
        BizInterface manager = ContextBridge.getManager(ctx);
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            BaseRingResp resp = null;

            public void onError(Exception e) {
                LogUtils.logWarn(TAG, "保存日志失败");
            }

            public void doInBackground() {
                resp = manager.saveLog(req);
            }

            public void onComplete() {
                LogUtils.logWarn(TAG, "保存日志成功");
            }
        });
    }

    public static void saveLogThrottled(Context ctx, SaveLogReq req) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            req.setMobile(user.getMobile());
            req.setUser_id(user.getId());
        }

        req.setUid(DeviceInfo.getInstance().getUuid());
        req.setOs_version(Build.VERSION.RELEASE);
        req.setModel("厂商:" + Build.MANUFACTURER + "," + "Model:" + Build.MODEL);
        // Throttling applies only when a resource id is present. Requests without one are always
        // saved.
        if (StringUtils.isNotEmpty(req.getResource_id())) {
            String cacheKey = req.getResource_id() + "_" + req.getRing_operate_type();
            if (recentSaveTimes != null) {
                if (recentSaveTimes.containsKey(cacheKey)) {
                    long time = recentSaveTimes.get(cacheKey);
                    // Integer division truncates: a gap of 2999 ms gives 2 < 3 and is skipped,
                    // while 3000 ms gives 3 and is saved.
                    if ((System.currentTimeMillis() - time) / 1000L < 3) {
                        return;
                    }
                }
            } else {
                recentSaveTimes = new WeakHashMap<>();
            }
            recentSaveTimes.put(cacheKey, System.currentTimeMillis());
        }
        saveLog(ctx, req);
    }
}
