package event;

/** Bus event: the ad title changed. */
public class AdTitleEvent {
}
