package app.main.di;

import com.jess.arms.mvp.IModel;

/**
 * Model side of the main screen.
 */
public interface MainModelContract extends IModel {
}
