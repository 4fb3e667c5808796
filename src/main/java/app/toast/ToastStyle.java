/*
 * Describes a toast's duration, margins, gravity and vertical offset, and builds the view it
 * displays.
 */
package app.toast;

import android.content.Context;
import android.view.View;

/**
 * 自定义吐丝提示样式
 */
public interface ToastStyle<V extends View>{
    int getDuration();
    float getHorizontalMargin();
    float getVerticalMargin();
    int getGravity();
    int getYOffset();
    V createView(Context context);
}
