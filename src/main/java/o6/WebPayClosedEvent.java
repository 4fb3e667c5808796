package o6;

/** Bus event: web pay closed. */
public class WebPayClosedEvent {
}
