package app.ringtone;

import com.android.dmbz.xiu.core.ringtone.RingInfo;

/**
 * RingtoneController returns null from this when the lookup fails.
 */
public interface RingtoneProvider {
    RingInfo getDefaultRingtone();
}
