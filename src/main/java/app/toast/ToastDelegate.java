/*
 * Contract for a concrete toast: set its view, text, duration, margins and placement, then show or
 * cancel it.
 */
package app.toast;

import android.view.View;

public interface ToastDelegate {
    void show();
    void cancel();
    void setView(View view);
    void setText(CharSequence charSequence);
    void setDuration(int duration);
    void setMargin(float horizontalMargin, float verticalMargin);
    void setGravity(int gravity, int xOffset, int yOffset);
}
