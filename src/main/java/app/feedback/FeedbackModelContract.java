package app.feedback;

import com.android.dmbz.xiu.model.req.FeedbackReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the feedback screen: sends the user's advice.
 */
public interface FeedbackModelContract extends IModel {

    Observable<BaseResp> saveAdvice(FeedbackReq req);
}
