package app.event;

/** A widget of the given size type was added. */
public class WidgetAddEvent {

    public int type;

    public WidgetAddEvent() {
    }

    public WidgetAddEvent(int type) {
        this.type = type;
    }
}
