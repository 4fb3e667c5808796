package request;

/** Lets a rationale dialog go on with the request or drop it. */
public interface RationaleAction {
    void execute();

    void cancel();
}
