package event;

/** Bus event: the draw ads should be cleared. */
public class ClearDrawAdEvent {
}
