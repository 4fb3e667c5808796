package app.ads;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.nordedor.xiu.R;

public class BaiduAdInitializer {
    private BaiduAdInitializer() {
    }

    private static class InstanceHolder {
        private static BaiduAdInitializer INSTANCE = new BaiduAdInitializer();

        static BaiduAdInitializer getInstance() {
            return INSTANCE;
        }
    }

    public static BaiduAdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The permission switches are set before the config is built and initialised. Any exception is
     * printed and swallowed, so a failed init leaves the app running without this SDK.
     */
    public void init2(Context context) {
        try {
            // 允许读取设备标识
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            // 允许读写存储
            MobadsPermissionSettings.setPermissionStorage(true);
            // 不允许获取应用列表
            MobadsPermissionSettings.setPermissionAppList(false);

            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName(context.getString(R.string.app_name))
                    .setAppsid("YOUR_BAIDU_APP_SID")
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0) // 应用下载二次弹窗
                            .setDlDialogAnimStyle(0) // 二次弹窗动画
                            .build())
                    .build(context);
            config.init();

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
