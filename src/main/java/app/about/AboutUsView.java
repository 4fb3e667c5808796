package app.about;

import com.jess.arms.mvp.IView;

/** View of the about screen. */
public interface AboutUsView extends IView {
    void showVersion(String versionName);
}
