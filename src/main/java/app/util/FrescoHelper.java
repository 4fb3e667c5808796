package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import ta.t_2;

public class FrescoHelper {

    public static final String TAG = "d0";

    public static void initFresco(Context context) {
        try {
            g9.k_2<t_2> bitmapCacheParamsSupplier = new g9.k_2<t_2>() {
                @Override
                public t_2 get() {
                    return new t_2(
                            30 * 1024 * 1024,
                            256,
                            15 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                }
            };

            // 修改内存图片缓存数量，空间
            g9.k_2<t_2> encodedCacheParamsSupplier = new g9.k_2<t_2>() {
                @Override
                public t_2 get() {
                    return new t_2(
                            10 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            10 * 1024 * 1024,
                            Integer.MAX_VALUE,
                            8 * 1024 * 1024);
                }
            };

            // 磁盘缓存配置
            b9.a_2 diskCacheConfig = b9.a_2.m(context)
                    .p(new File(AppPaths.getBaseDir(context)))
                    .o("bz_image")
                    .q(100 * 1024 * 1024L)// 默认缓存的最大大小
                    .r(50 * 1024 * 1024L)// 缓存的最大大小,当设备低磁盘空间
                    .s(33 * 1024 * 1024L)// 缓存的最大大小,当设备极低磁盘空间
                    .t(1) // 缓存的版本
                    .n();

            // 初始化图片管线
            r9.c_2.a(context, va.i_2.J(context)
                    .O(true)
                    .M(bitmapCacheParamsSupplier)
                    .P(encodedCacheParamsSupplier)
                    .R(diskCacheConfig)
                    .N(Bitmap.Config.RGB_565)
                    .S(1)
                    .Q(1)
                    .L()
                    .t(true)
                    .K());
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
            Uri uri = Uri.parse(UrlUtils.resolveUrl(url));
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.sdv_uri);
            if (oldUri != null && uri != null && uri.equals(oldUri)) {
                return;
            }

            simpleDraweeView.setController(r9.c_2.e()
                    .a(uri)
                    .y(true)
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
