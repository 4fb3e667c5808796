/*
 * Model contract for the dynamic QR wallpaper home page, returning QR templates for a BaseQueryReq
 * as an Observable.
 */
package app.wallpaper.qr;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * @description:动态二维码壁纸的主页面
 */

public interface QrWallpaperHomeModelContract extends IModel {
    Observable<QrTemplateResp> queryQrTemplates(BaseQueryReq req);
}
