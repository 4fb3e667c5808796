package event;

/** Wakes the paused video of a screen. */
public class WakeVideoEvent {

    private int type;

    public WakeVideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
