package callback;

/** Tells a ring list that one ring's state changed (type, status, the ring). */
public interface RingRefreshListener<A, B, C> {
    void onRefresh(A type, B status, C item);
}
