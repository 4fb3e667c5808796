package event;

import com.android.dmbz.xiu.model.entity.Video;

/** The last set action failed for this video. */
public class LastSetErrorEvent {

    private final Video video;

    public LastSetErrorEvent(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
