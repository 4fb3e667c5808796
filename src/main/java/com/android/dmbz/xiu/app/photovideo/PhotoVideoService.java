/*
 * Declares the four server calls PhotoVideoPresenter makes, each returning an Observable. Two
 * fetch upload credentials, one for video with a title and file name and one for images with a
 * plain base request, and two save the details of an uploaded video.
 */
package com.android.dmbz.xiu.app.photovideo;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.VodUploadInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface PhotoVideoService extends IModel {

    Observable<VodUploadInfoResp> requestUploadAuth(VodUploadInfoReq request);

    Observable<VodUploadInfoResp> requestUploadImageAuth(BaseReq request);

    Observable<BaseResp> saveVideoInfo(SaveVodUploadInfoReq request);

    Observable<BaseResp> saveTemplateVideoInfo(SaveVodUploadInfoReq request);
}
