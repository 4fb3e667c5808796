package event;

/** Switches the DIY tab to a mode (-1 for none). */
public class DiyModeEvent {

    private int mode;

    public DiyModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
