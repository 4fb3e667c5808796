package event;

/** Bus event: the VIP ad changed. */
public class VipAdEvent {
}
