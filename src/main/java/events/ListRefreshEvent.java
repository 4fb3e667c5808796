package events;

/** A list tab (by index) should reload. */
public class ListRefreshEvent {

    private int index;

    public ListRefreshEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
