/*
 * Sets up the Fresco image pipeline and loads images into SimpleDraweeView instances. initFresco
 * must run before any drawee view is used, since Fresco requires initialization first. The four
 * load methods share one rule: each stores the last URI it applied in the view tag keyed
 * R.id.sdv_uri and returns early when asked for that same URI again, so an unchanged image is not
 * reloaded. Loading through any other path leaves that tag stale. Every Throwable is printed and
 * swallowed.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class FrescoHelper {

    public static final String TAG = "d0";

    /**
     * If the builder chain throws, the error is only printed and Fresco stays uninitialized; later
     * calls into Fresco from the load methods can then throw, which their catch blocks swallow.
     */
    public static void initFresco(Context context) {
        // The config below also puts the disk cache in a bz_image folder under
        // AppPaths.getBaseDir, capped at 100 MB and shrinking to 50 MB and 33 MB on low and very
        // low disk space. Bitmaps decode as RGB_565, two bytes per pixel, with downsampling on.
        try {
            com.facebook.common.internal.Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new com.facebook.common.internal.Supplier<MemoryCacheParams>() {
                @Override
                public MemoryCacheParams get() {
                    // Bitmap cache limits in MemoryCacheParams order: 30 MB total, at most 256
                    // entries, a 15 MB eviction queue, and no cap on queue entries or single entry
                    // size.
                    return new MemoryCacheParams(
                            30 * 1024 * 1024,
                            256,
                            15 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                }
            };

            // 修改内存图片缓存数量，空间
            com.facebook.common.internal.Supplier<MemoryCacheParams> encodedCacheParamsSupplier = new com.facebook.common.internal.Supplier<MemoryCacheParams>() {
                @Override
                public MemoryCacheParams get() {
                    // Encoded cache: 10 MB total with unlimited entries and a 10 MB eviction
                    // queue; any single encoded image above 8 MB is not cached.
                    return new MemoryCacheParams(
                            10 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            10 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            8 * 1024 * 1024);
                }
            };

            // 磁盘缓存配置
            com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(new File(AppPaths.getBaseDir(context)))
                    .setBaseDirectoryName("bz_image")
                    .setMaxCacheSize(100 * 1024 * 1024L)// 默认缓存的最大大小
                    .setMaxCacheSizeOnLowDiskSpace(50 * 1024 * 1024L)// 缓存的最大大小,当设备低磁盘空间
                    .setMaxCacheSizeOnVeryLowDiskSpace(33 * 1024 * 1024L)// 缓存的最大大小,当设备极低磁盘空间
                    .setVersion(1) // 缓存的版本
                    .build();

            // 初始化图片管线
            com.facebook.drawee.backends.pipeline.Fresco.initialize(context, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true)
                    .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                    .setEncodedMemoryCacheParamsSupplier(encodedCacheParamsSupplier)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setMemoryChunkType(1)
                    .setImageTranscoderType(1)
                    .experiment()
                    .setNativeCodeDisabled(true)
                    .build());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * @param simpleDraweeView 图像实体
     * @param url              需要执行图片uri
     */
    public static void loadUrl(SimpleDraweeView simpleDraweeView, String url) {
        try {
            // The equality check compares URIs after UrlUtils.resolveUrl, not the raw strings.
            Uri uri = Uri.parse(UrlUtils.resolveUrl(url));
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.sdv_uri);
            // The tag is written only after setController succeeds, so if setup throws, the tag
            // keeps the older URI and the next call retries.
            if (oldUri != null && uri != null && uri.equals(oldUri)) {
                return;
            }

            // Unlike the other loaders, this builds a controller with auto-play, so animated
            // images start playing once loaded.
            simpleDraweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build());

            simpleDraweeView.setTag(R.id.sdv_uri, uri);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadResource(SimpleDraweeView simpleDraweeView, int drawableId) {
        try {
            Uri uri = Uri.parse("res://" + GlobalApp.getAppContext().getPackageName() + "/" + drawableId);
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.sdv_uri);
            if (oldUri != null && uri != null && uri.equals(oldUri)) {
                return;
            }

            simpleDraweeView.setImageURI(uri);
            simpleDraweeView.setTag(R.id.sdv_uri, uri);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadUri(SimpleDraweeView simpleDraweeView, Uri uri) {
        try {
            // A null uri skips the early return, is passed to setImageURI and is stored in the
            // tag, so the next load of any non-null URI proceeds.
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.sdv_uri);
            if (oldUri != null && uri != null && uri.equals(oldUri)) {
                return;
            }
            simpleDraweeView.setImageURI(uri);
            simpleDraweeView.setTag(R.id.sdv_uri, uri);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * @param simpleDraweeView 图像实体
     * @param url              图片url
     */
    public static void loadStatic(SimpleDraweeView simpleDraweeView, String url) {
        // Same tag check as loadUrl, but it uses setImageURI with default controller settings, so
        // animations don't auto-play. The resolved url is logged only after a successful set.
        try {
            url = UrlUtils.resolveUrl(url);
            Uri uri = Uri.parse(url);
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.sdv_uri);
            if (oldUri != null && uri != null && uri.equals(oldUri)) {
                return;
            }
            simpleDraweeView.setImageURI(uri);
            simpleDraweeView.setTag(R.id.sdv_uri, uri);
            LogUtils.logLocated(TAG, "loadStatic -> url: " + url);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
