package com.android.dmbz.xiu.app.collection;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import app.collection.inject.CollectionModelContract;

/**
 * Model of the collection screen, over the repository manager.
 */
public class CollectionModel extends BaseModel implements CollectionModelContract {

    public CollectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
