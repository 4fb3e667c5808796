package app.event;

/** A video (by its related id) was deleted from a list. */
public class VideoDeletedEvent {

    private final int relatedId;

    public VideoDeletedEvent(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getRelatedId() {
        return relatedId;
    }
}
