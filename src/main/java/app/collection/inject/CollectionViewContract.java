package app.collection.inject;

import com.jess.arms.mvp.IView;

/**
 * View contract of the collection screen.
 */
public interface CollectionViewContract extends IView {
}
