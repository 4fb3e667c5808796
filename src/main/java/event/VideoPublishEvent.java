package event;

import com.android.dmbz.xiu.model.entity.Video;

/** A video was published. */
public class VideoPublishEvent {

    private Video video;

    public VideoPublishEvent(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
