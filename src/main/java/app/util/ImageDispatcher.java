/*
 * Picks a loader from the url string: local paths matching the two storage patterns go to
 * GlideHelper with center crop, while http(s) URLs and other paths go to FrescoHelper.
 */
package app.util;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordedor.xiu.R;

import common.TextChecks;

/**
 * 根据 URL 自动分发显示图片
 */
public class ImageDispatcher {
    public static void display(SimpleDraweeView imageView, String url) {
        // Without text in url nothing is loaded, and the view keeps what it shows.
        if (TextChecks.hasText(url)) {
            if  (!url.startsWith("http")) {
                // 本地图片路径单独处理
                if (url.contains("/xiu/image") || url.contains("storage/emulated/0/")) {
                    imageView.setTag(R.id.sdv_uri, null);
                    GlideHelper.loadCenterCrop(imageView, url);
                } else {
                    FrescoHelper.loadStatic(imageView, url);
                }
            } else {
                FrescoHelper.loadStatic(imageView, url);
            }
        }
    }
}
