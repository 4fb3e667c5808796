package event;

/** Bus event: the show type of the widget just saved. */
public class ShowTypeEvent {
    private int showType;

    public ShowTypeEvent(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }
}
