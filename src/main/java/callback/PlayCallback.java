package callback;

import com.galmevio.client.domain.entity.IRingInfo;

/**
 * The outcome of making a ringtone from a video: the ring, the file path and whether it worked.
 * Each slot goes by several names; a call to one name reaches the next name down the
 * chain unless the receiver overrides it.
 */
public interface PlayCallback {

    default void onResult(IRingInfo ring, String path, boolean success) {
        onRingSelected(ring, path, success);
    }

    default void onRingSelected(IRingInfo ring, String path, boolean success) {
        onMusicSelected(ring, path, success);
    }

    default void onMusicSelected(IRingInfo ring, String path, boolean success) {
    }
}
