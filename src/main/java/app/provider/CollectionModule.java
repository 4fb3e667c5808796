/*
 * Stores the CollectionViewContract given at construction for getSource(). adaptModel passes a
 * CollectionModel straight through as a CollectionModelContract, so no wrapper object is created.
 */
package app.provider;

import com.android.dmbz.xiu.app.collection.CollectionModel;
import app.collection.inject.CollectionModelContract;
import app.collection.inject.CollectionViewContract;

public class CollectionModule {
    private CollectionViewContract source;

    public CollectionModule(CollectionViewContract source) {
        this.source = source;
    }

    CollectionModelContract adaptModel(CollectionModel model) {
        return model;
    }

    CollectionViewContract getSource(){
        return source;
    }

}
