package event;

/** The home header switched between the short and the tall background. */
public class ThemeChangeEvent {

    private boolean shortBackground;

    public ThemeChangeEvent(boolean shortBackground) {
        this.shortBackground = shortBackground;
    }

    public boolean isShortBackground() {
        return shortBackground;
    }
}
