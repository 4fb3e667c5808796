package event;

/** Whether the players should be muted. */
public class MuteEvent {

    private final boolean mute;

    public MuteEvent(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }
}
