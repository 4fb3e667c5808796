package cpwallpaper;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the couple-wallpaper page: one page of templates.
 */
public interface CpWallpaperHome extends IModel {

    Observable<QrTemplateResp> queryTemplates(BaseQueryReq req);
}
