/*
 * Callbacks for verification success or failure, plus a boolean check on point count.
 */
package app.gesture;

public interface GestureVerifyListener {
    void onSuccess();
    void onFail();
    boolean verifyPointCount(int pointCount);
}
