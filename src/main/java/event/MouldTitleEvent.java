package event;

/** The title of the chosen template. */
public class MouldTitleEvent {

    public String title;

    public MouldTitleEvent(String title) {
        this.title = title;
    }
}
