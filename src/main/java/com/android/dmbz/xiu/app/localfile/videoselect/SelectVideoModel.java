/*
 * Model for the video selection screen; apart from its constructor and an onDestroy that defers to
 * BaseModel, it adds nothing.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.mvp.BaseModel;


public class SelectVideoModel extends BaseModel implements SelectVideoContract {

    public SelectVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
