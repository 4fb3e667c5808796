package mould.app;

import com.android.dmbz.xiu.model.entity.MouldInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/** Screen side of the mould list. */
public interface MouldView extends IView {

    /** The whole list, with the range just appended. */
    void onSuccess(List<MouldInfo> list, int start, int count);

    void hasMore(boolean hasMore);
}
