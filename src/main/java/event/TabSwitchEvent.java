package event;

/** Bus event: tab switch. */
public class TabSwitchEvent {
}
