package app.callshow;

import com.jess.arms.mvp.IView;

/**
 * Callbacks the presenter uses to close the video setting screen.
 */
public interface VideoSetView extends IView {

    void onDismiss();

    void dismissDialog();

}
