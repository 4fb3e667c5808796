package event;

/** Bus event: wall paper. */
public class WallPaperEvent {
}
