package event;

/** Bus event: clear content. */
public class ClearContentEvent {
}
