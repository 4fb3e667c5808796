package app.ringtone;

import android.content.Context;
import android.os.Build;

import com.android.dmbz.xiu.core.ringtone.RingInfo;

import java.io.File;

import app.util.LogUtils;

public class RingtoneController implements RingtoneProvider, RingtoneSetter {

    private Context context;

    public RingtoneController(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the lookup throws. The error is logged, not rethrown.
     */
    @Override
    public RingInfo getDefaultRingtone() {
        RingInfo ringInfo = null;
        try {
            RingtoneProvider ringtoneProvider = new DefaultRingtoneProvider(context);
            ringInfo = ringtoneProvider.getDefaultRingtone();
        }catch (Exception ex) {
            LogUtils.logException("kai", RingtoneController.class.getSimpleName(), ex);
        }
        return ringInfo;
    }

    @Override
    public boolean setRingtone(RingInfo ringInfo) {
        boolean var = false;
        try {
            // A missing file returns false before any setting is written. A null ringInfo or path
            // lands in the catch, which also returns false.
            File file = new File(ringInfo.getPath());
            if (!file.exists()) {
                return false;
            }

            DeviceInfo deviceInfo = new BuildDeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.BRAND);
            RingtoneSetter ringtoneSetter = new SimRingtoneSetter(deviceInfo, context);
            var = ringtoneSetter.setRingtone(ringInfo);

        } catch (Exception ex) {
            LogUtils.logException("kai", RingtoneController.class.getSimpleName(), ex);
        }

        return var;
    }

}
