/*
 * Thin wrappers that start Glide requests into an ImageView, each bound to the view's Context so
 * the request follows that context's lifecycle. Loaders taking a String return without touching
 * the view when the url is empty, so the view keeps what it showed before. Most of them pass the
 * url through UrlUtils.resolveUrl first. Every Throwable thrown while a request is being set up is
 * printed and swallowed. This includes Glide rejecting a destroyed activity. Decode failures
 * happen later on Glide's own threads and are not caught here.
 */
package app.util;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;

import glide.GlideRequestOptions;
import text.StringUtils;

public class GlideHelper {

    public static void loadImage(ImageView view, String url) {
        try {
            // StringUtils here is text.StringUtils, imported from outside this package, not
            // app.util.StringUtils.
            if (StringUtils.isEmpty(url)) {
                return;
            }
            url = UrlUtils.resolveUrl(url);
            Glide.with(view.getContext())
                    .load(url)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Caching, transforms and placeholders come only from the caller's options; nothing is added
     * here.
     */
    public static void loadImageWithOptions(ImageView view, String url, RequestOptions options) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            url = UrlUtils.resolveUrl(url);
            Glide.with(view.getContext())
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadGifResource(ImageView view, int resId) {
        try {
            // asGif() makes Glide decode the resource as an animated GIF instead of a still
            // bitmap.
            Glide.with(view.getContext())
                    .asGif()
                    .load(resId)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadGif(ImageView view, String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            url = UrlUtils.resolveUrl(url);
            Glide.with(view.getContext())
                    .asGif()
                    .load(url)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadGifWithOptions(ImageView view, String url, RequestOptions options) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            url = UrlUtils.resolveUrl(url);
            Glide.with(view.getContext())
                    .asGif()
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadResourceImage(ImageView view, int resId) {
        // Only negative ids are rejected; 0 is passed on to Glide.
        if (resId < 0) {
            return;
        }
        try {
            Glide.with(view.getContext())
                    .load(resId)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadUriWithOptions(ImageView view, Uri uri, RequestOptions options) {
        // A null uri is dropped before the try, leaving the view's current image in place.
        if (uri == null)
            return;
        try {
            Glide.with(view.getContext())
                    .load(uri)
                    .apply(options)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 裁剪模式
     *
     * @param view 图像实体
     */
    public static void loadCenterCrop(ImageView view, String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // Both memory and disk caching are off, so every call fetches and decodes again.
            // RGB_565 uses half the bitmap memory of ARGB_8888. The translucent black colour shows
            // while loading and on failure.
            GlideRequestOptions options = new GlideRequestOptions()
                    // 设置加载出来的图片显示模式为填充view， 按比例缩放裁剪多余的部分
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.black_translate_10)
                    .error(R.color.black_translate_10);

            Glide.with(view.getContext())
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 圆角图片
     *
     * @param view   图像实体
     * @param url    图片url
     * @param radius 圆角
     */
    public static void loadRounded(ImageView view, String url, int radius) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // radius arrives in dp and is converted to pixels, which is the unit RoundedCorners
            // takes.
            radius = ScreenUtils.dpToPx(radius);
            RequestOptions requestOptions = new RequestOptions();
            // CenterCrop runs first so the corners are rounded on the cropped bitmap that fills
            // the view. On failure the background colour shows; there is no placeholder.
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(radius))
                    .error(R.color.background);

            Glide.with(view.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(view);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
