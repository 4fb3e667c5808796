package app.renmeria;

import com.jess.arms.mvp.IView;

public interface RenmeRiaView extends IView {

    /**
     * Success callback; the result arrives as a path string.
     */
    void onSuccess(String path);
}
