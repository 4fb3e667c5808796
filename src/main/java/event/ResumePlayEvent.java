package event;

/** Bus event: the paused player should play again. */
public class ResumePlayEvent {
}
