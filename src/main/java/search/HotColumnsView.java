package search;

import com.android.dmbz.xiu.model.entity.HotColumnsInfo;
import com.android.dmbz.xiu.model.entity.HotSearchKeyword;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the hot-search page: hot columns (or their failure) and the hot keyword list.
 */
public interface HotColumnsView extends IView {

    void onSuccess(List<HotColumnsInfo> data);

    void onFailed();

    void showHotKeywords(List<HotSearchKeyword> data);
}
