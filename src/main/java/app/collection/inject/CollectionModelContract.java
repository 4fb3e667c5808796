package app.collection.inject;

import com.jess.arms.mvp.IModel;

/**
 * Model contract of the collection screen.
 */
public interface CollectionModelContract extends IModel {
}
