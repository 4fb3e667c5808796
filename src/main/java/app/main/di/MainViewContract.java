package app.main.di;

import com.jess.arms.mvp.IView;

/**
 * View side of the main screen.
 */
public interface MainViewContract extends IView {
    void onError(Throwable t);
}
