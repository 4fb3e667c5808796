/*
 * Model contract that fetches one page of templates as an RxJava Observable for a page request.
 */
package app.template;

import com.android.dmbz.xiu.model.req.QueryTemplatePageReq;
import com.android.dmbz.xiu.model.resp.TemplateResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * TemplateService 模板相关接口定义
 */
public interface TemplateService extends IModel {

   Observable<TemplateResp> queryTemplatePage(QueryTemplatePageReq data);
}
