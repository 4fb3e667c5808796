package app.ringtone;

import com.android.dmbz.xiu.core.ringtone.RingInfo;

/**
 * SimRingtoneSetter returns true even when the second-SIM writes fail.
 */
public interface RingtoneSetter {
    /**
     *
     * @param ringInfo
     * @return return true if setRingtone success
     */
    boolean setRingtone(RingInfo ringInfo);
}
