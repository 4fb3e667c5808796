package app.ringtone;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.android.dmbz.xiu.core.ringtone.RingInfo;

public class DefaultRingtoneProvider implements RingtoneProvider {

    private Context context;

    public DefaultRingtoneProvider(Context context){
        this.context = context;
    }

    @Override
    public RingInfo getDefaultRingtone() {
        // The ringtone type is looked up by name through the helper. A null URI goes on unchanged
        // to getRingInfoFromUri.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneVideoHelper.getRingtoneTypeValue("TYPE_RINGTONE"));
        return RingtoneVideoHelper.getRingInfoFromUri(context, uri);
    }
}
