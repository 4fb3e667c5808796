package app.about;

import com.jess.arms.mvp.IModel;

/** Model of the about screen. */
public interface AboutUsModelContract extends IModel {
    /** The installed version name, "" when it can't be read. */
    String getVersionName();
}
