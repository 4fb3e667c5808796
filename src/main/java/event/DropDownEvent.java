package event;

/** Bus event: drop down. */
public class DropDownEvent {
}
