package app.recommend.columns;

import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.jess.arms.mvp.IView;

import java.util.List;

/** Screen side of the create hub: the loaded columns, or onError (null when the list was empty). */
public interface SpecialColumnsView extends IView {

    void onSuccess(List<SpecialColumns> columns);
}
