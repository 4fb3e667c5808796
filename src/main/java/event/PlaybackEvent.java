package event;

/** The position to play, and whether the activity sent it. */
public class PlaybackEvent {

    private int position;
    private boolean fromActivity;

    public PlaybackEvent(int position, boolean fromActivity) {
        this.position = position;
        this.fromActivity = fromActivity;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFromActivity() {
        return fromActivity;
    }
}
