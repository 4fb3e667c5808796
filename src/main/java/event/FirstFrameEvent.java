package event;

/** Bus event: the player showed its first frame. */
public class FirstFrameEvent {
}
