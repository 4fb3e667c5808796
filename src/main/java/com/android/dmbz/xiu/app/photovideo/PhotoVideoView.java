/*
 * Results PhotoVideoPresenter delivers on the main thread: video or image upload credentials, a
 * shared upload failure callback, and the save outcome.
 */
package com.android.dmbz.xiu.app.photovideo;

import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.jess.arms.mvp.IView;

public interface PhotoVideoView extends IView {

    void showVideoUploadAuth(UploadInfo data);

    void showImageUploadAuth(UploadInfo data);

    void onUploadFailed2();

    void onSaveSuccess();

    void onSaveError(String failed);

}
