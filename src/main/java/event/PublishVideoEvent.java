package event;

import com.android.dmbz.xiu.model.entity.Video;

/** A video was published; target names the screen to refresh. */
public class PublishVideoEvent {

    private Video video;
    private String target;

    public PublishVideoEvent(Video video, String target) {
        this.video = video;
        this.target = target;
    }

    public Video getVideo() {
        return video;
    }

    public String getFrom() {
        return target;
    }

    public String getTarget() {
        return target;
    }
}
