package event;

/** Bus event: tab selected. */
public class TabSelectedEvent {
}
