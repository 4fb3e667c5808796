package event;

/** The player's state (1: playing). */
public class PlayStateEvent {

    private final int state;

    public PlayStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
