package event;

/** Bus event: lazy load. */
public class LazyLoadEvent {
}
