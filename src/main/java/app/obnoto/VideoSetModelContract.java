package app.obnoto;

import com.jess.arms.mvp.IModel;

/**
 * Declares nothing beyond IModel; the presenter receives only that type.
 */
public interface VideoSetModelContract extends IModel {
}
