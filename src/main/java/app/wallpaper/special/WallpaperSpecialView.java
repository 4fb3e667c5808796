package app.wallpaper.special;

import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface WallpaperSpecialView extends IView {

    /**
     * Receives the full column list from a single successful query.
     */
    void onSuccess(final List<SpecialColumns> columnsLst);
}
