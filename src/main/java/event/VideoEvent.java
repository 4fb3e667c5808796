package event;

import com.android.dmbz.xiu.model.entity.Video;

/** Carries a changed video. */
public class VideoEvent {

    private Video video;

    public VideoEvent(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }
}
