package event;

/** Bus event: web pay closed. */
public class WebPayClosedEvent {
}
