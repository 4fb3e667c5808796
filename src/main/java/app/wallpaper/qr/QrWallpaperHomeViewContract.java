/*
 * View contract for the QR wallpaper home page: it gets a page of templates and, separately,
 * whether more pages exist.
 */
package app.wallpaper.qr;

import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * @description:动态二维码壁纸主页面模板
 */

public interface QrWallpaperHomeViewContract extends IView {

    void showTemplates(int total, List<QrTemplate> templateList, int pageIndex, int size);

    void hasMore(boolean has);

}
