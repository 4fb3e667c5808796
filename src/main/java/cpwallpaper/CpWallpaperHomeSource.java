package cpwallpaper;

import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View contract of the couple-wallpaper page: the accumulated templates with the slice just added.
 */
public interface CpWallpaperHomeSource extends IView {

    void showTemplates(int pageIndex, List<QrTemplate> templates, int currPosition, int numItems);

    void hasMore(boolean hasMore);
}
