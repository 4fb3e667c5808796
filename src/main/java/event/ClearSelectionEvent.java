package event;

/** Bus event: clear selection. */
public class ClearSelectionEvent {
}
