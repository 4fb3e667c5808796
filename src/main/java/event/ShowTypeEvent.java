package event;

/** Bus event: show type. */
public class ShowTypeEvent {
}
