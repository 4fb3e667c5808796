/*
 * A chain link: preUnlock prepares an unlock, unlock performs it, and setNextHandler links onward.
 */
package unlock;

public interface UnlockHandler {

    void unlock(UnlockRequest request);

    void setNextHandler(UnlockHandler handler);

    void preUnlock(UnlockRequest request);

}
