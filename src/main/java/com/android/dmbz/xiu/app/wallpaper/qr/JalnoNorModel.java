package com.android.dmbz.xiu.app.wallpaper.qr;

import com.jess.arms.integration.IRepositoryManager;

import app.wallpaper.qr.JalnoNorModelContract;

import com.jess.arms.mvp.BaseModel;

/**
 * ================================================
 * Model层实现
 *
 */
public class JalnoNorModel extends BaseModel implements JalnoNorModelContract {

    /**
     * Takes the injected repository manager and passes it straight to BaseModel.
     */
    public JalnoNorModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
