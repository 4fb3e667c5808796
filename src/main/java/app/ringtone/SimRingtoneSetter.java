package app.ringtone;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.android.dmbz.xiu.core.ringtone.RingInfo;

import app.util.LogUtils;

public class SimRingtoneSetter implements RingtoneSetter {

    private Context context;
    private DeviceInfo deviceInfo;

    public SimRingtoneSetter(DeviceInfo deviceInfo, Context context) {
        this.deviceInfo = deviceInfo;
        this.context = context;
    }

    @Override
    public boolean setRingtone(RingInfo ringInfo) {
        // A null URI from this query makes the method return false.
        Uri uri = RingtoneVideoHelper.queryRingtoneUri(context, ringInfo, true);
        return applyRingtoneUri(uri);
    }

    /**
     * 设置默认铃声，并按品牌/厂商设置双卡2的铃声
     */
    public boolean applyRingtoneUri(Uri uri) {

        try {

            LogUtils.logLocated("dddddd", "queryRingtone uri:" + uri);

            if(uri == null) return false;

            // The default ringtone is set first. Failures in the later second-SIM writes are only
            // printed, and true is still returned.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);

            // This matches against getModel(). Each branch writes the same URI under a
            // vendor-specific settings key.
            try {
                if (deviceInfo.getModel().equalsIgnoreCase("vivo")) {
                    Settings.System.putString(context.getContentResolver(), "ringtone_sim2", uri.toString());
                } else if (deviceInfo.getModel().equalsIgnoreCase("oppo")) {
                    Settings.System.putString(context.getContentResolver(),"ringtone_sim2", uri.toString());
                } else if (deviceInfo.getModel().equalsIgnoreCase("samsung")) {
                    Settings.System.putString(context.getContentResolver(),"ringtone_2", uri.toString());
                } else if (deviceInfo.getModel().equalsIgnoreCase("tct")) {
                    Settings.System.putString(context.getContentResolver(),"ringtone_2", uri.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Huawei and Honor get both a settings key and a RingtoneManager call. A failure
                // writing the key does not skip the call.
                if (deviceInfo.getManufacturer().equalsIgnoreCase("huawei")
                        || deviceInfo.getManufacturer().equalsIgnoreCase("honor")) {
                    try {
                        Settings.System.putString(context.getContentResolver(),"ringtone2", uri.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(context, getSim2RingtoneType(), uri);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;

        } catch (Exception ex) {
            LogUtils.logException("kai", SimRingtoneSetter.class.getSimpleName(), ex);
            return false;
        }
    }


    // 通过反射读取华为 RingtoneManagerEx.TYPE_RINGTONE2
    private static int getSim2RingtoneType() {
        int ringtoneType = 8;
        try {
            Class RingtoneManager_class = Class.forName("com.huawei.android.media.RingtoneManagerEx");
            Object TYPE_RINGTONE2 = ReflectionUtils.getFieldValue(RingtoneManager_class, "TYPE_RINGTONE2", RingtoneManager_class.getInterfaces());
            ringtoneType = TYPE_RINGTONE2 instanceof Integer ? ((Integer) TYPE_RINGTONE2).intValue() : 0;
        } catch (ClassNotFoundException e) {

        }
        return ringtoneType;
    }

}
