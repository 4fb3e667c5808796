/*
 * Model contract for hot-word search, with two queries that each take a BaseReq and return a
 * QueryVideoResp Observable.
 */
package app.hotword.di;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * @description:热词搜索model层
 */

public interface HotWordModelContract extends IModel {
    Observable<QueryVideoResp> queryHotVideos(@Body BaseReq baseReq);

    Observable<QueryVideoResp> queryNewVideos(@Body BaseReq baseReq);
}
