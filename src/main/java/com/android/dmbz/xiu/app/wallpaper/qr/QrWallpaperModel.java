/*
 * Model for the QR wallpaper screen with no data methods of its own; it only passes the repository
 * manager to BaseModel and leaves teardown to it.
 */
package com.android.dmbz.xiu.app.wallpaper.qr;

import com.jess.arms.integration.IRepositoryManager;

import app.wallpaper.qr.QrWallpaperModelContract;

import com.jess.arms.mvp.BaseModel;

/**
 * ================================================
 * Model层实现
 *
 */
public class QrWallpaperModel extends BaseModel implements QrWallpaperModelContract {

    public QrWallpaperModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
