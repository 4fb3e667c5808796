package app.functionrank;

import com.android.dmbz.xiu.model.entity.FunctionRankInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen contract; the presenter hands the ranking entries over as one list.
 */
public interface FunctionRankView extends IView {
    void onSuccess(List<FunctionRankInfo> list);
}
