package event;

/** A bus message carrying an action string (e.g. "open_set", "hide_progress"). */
public class EventMessage {

    private final String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
