package event;

import com.android.dmbz.xiu.model.entity.Video;

/** A video was collected or uncollected (its new collect state). */
public class CollectionEvent {

    private final Video video;
    private final boolean collectState;

    public CollectionEvent(Video video, boolean collectState) {
        this.video = video;
        this.collectState = collectState;
    }

    public Video getVideo() {
        return video;
    }

    public boolean getCollectState() {
        return collectState;
    }
}
