package app.callshow;

import com.jess.arms.mvp.IModel;

/**
 * Declares nothing beyond IModel; the presenter receives only that type.
 */
public interface VideoSetModelContract extends IModel {
}
