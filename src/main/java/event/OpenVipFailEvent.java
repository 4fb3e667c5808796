package event;

/** Bus event: open vip fail. */
public class OpenVipFailEvent {
}
