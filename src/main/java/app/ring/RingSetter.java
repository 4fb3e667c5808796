package app.ring;

import android.app.Activity;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.galmevio.base.core.localring.LocalRingInfo;
import com.galmevio.client.domain.entity.IRingInfo;

import java.io.File;

import app.ringtone.BuildDeviceInfo;
import app.ringtone.RingtoneVideoHelper;
import app.ringtone.SimRingtoneSetter;
import app.util.LogUtils;
import app.util.ThreadUtils;
import callback.PlayCallback;

/**
 * Sets a local ring file as the system sound of one type (setType is a RingtoneManager type:
 * 1 ringtone, both SIMs; 2 notification; 4 alarm). Works on a pool thread; the result arrives
 * there too.
 */
public class RingSetter {
    private static final String TAG = "RingSetter";
    private static volatile RingSetter instance;

    /** Result of one set: the ring, its path and whether the system sound was changed. */
    public interface OnSetListener {
        void onResult(IRingInfo ringInfo, String ringPath, boolean isSuccess);
    }

    public static RingSetter getInstance() {
        if (instance == null) {
            synchronized (RingSetter.class) {
                if (instance == null) {
                    instance = new RingSetter();
                }
            }
        }
        return instance;
    }

    public void setRing(Activity activity, int setType, LocalRingInfo ringInfo, PlayCallback callback) {
        setRing(activity, setType, ringInfo, (OnSetListener) (ring, path, ok) -> {
            if (callback != null) {
                callback.onResult(ring, path, ok);
            }
        });
    }

    public void setRing(Activity activity, int setType, LocalRingInfo ringInfo, OnSetListener listener) {
        final Context context = activity.getApplicationContext();
        ThreadUtils.executeOnPool(() -> {
            boolean ok = apply(context, setType, ringInfo);
            if (listener != null) {
                listener.onResult(ringInfo, ringInfo == null ? null : ringInfo.getPath(), ok);
            }
        });
    }

    /** False when the file is missing, MediaStore gives no uri or the system refuses the write. */
    public boolean apply(Context context, int setType, LocalRingInfo ringInfo) {
        try {
            if (ringInfo == null || ringInfo.getPath() == null || !new File(ringInfo.getPath()).exists()) {
                return false;
            }
            RingInfo info = new RingInfo(ringInfo.getName(), ringInfo.getPath());
            if (setType == RingtoneManager.TYPE_RINGTONE) {
                return new SimRingtoneSetter(new BuildDeviceInfo(Build.MODEL, Build.MANUFACTURER, Build.BRAND), context).setRingtone(info);
            }
            Uri uri = RingtoneVideoHelper.queryRingtoneUri(context, info, true);
            if (uri == null) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, setType, uri);
            return true;
        } catch (Throwable e) {
            LogUtils.logException(TAG, "setRing", e);
            return false;
        }
    }
}
