package app.di;

import com.android.dmbz.xiu.app.collection.CollectionActivity;

/**
 * Implemented by a component to inject CollectionActivity's dependencies.
 */
public interface CollectionComponent {

    void inject(CollectionActivity activity);
}
