/*
 * A callback invoked with the GestureLockView once a pattern has been drawn.
 */
package app.gesture;

import com.bz.gesturelock.view.GestureLockView;

public interface GestureDrawListener {
    void onPatternDrawn(GestureLockView gestureView);
}
