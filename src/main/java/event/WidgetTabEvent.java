package event;

/** Bus event: widget tab. */
public class WidgetTabEvent {
}
