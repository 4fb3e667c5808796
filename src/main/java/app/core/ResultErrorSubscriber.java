/*
 * Extends the RxErrorHandler subscriber so that every response passing through onNext is checked
 * for the response code "9999". When that code arrives, UrlManager.switchUrl is asked for another
 * request address, and the overridable onChangedUrl hook is called only if the callback delivers a
 * non-empty URL. Subclasses put their retry or reload logic in onChangedUrl.
 */
package app.core;

import androidx.annotation.NonNull;

import com.android.dmbz.xiu.model.resp.BaseResp;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import app.util.UrlManager;
import text.StringUtils;

/**
 * 带 RxErrorHandler 的基础数据响应订阅器。
 */
public class ResultErrorSubscriber<T> extends ErrorHandleSubscriber<T> {
    public ResultErrorSubscriber(@NonNull RxErrorHandler handler) {
        super(handler);
    }

    /**
     * Empty by default. It is called from the switchUrl callback only when that callback receives
     * a non-empty URL.
     */
    public void onChangedUrl() {
    }

    @Override
    public void onNext(@NonNull T t) {
        try {
            if (t != null) {
                // Only BaseResp responses carry a code. Any other type passes through without a
                // check.
                if (t instanceof BaseResp) {
                    BaseResp baseResp = (BaseResp) t;
                    // 返回码 9999 时切换请求地址
                    if ("9999".equals(baseResp.getCode())) {
                        // The callback may receive an empty URL, and in that case onChangedUrl is
                        // not called.
                        UrlManager.switchUrl((url) -> {
                            if (StringUtils.isNotEmpty(url)) {
                                onChangedUrl();
                            }
                        });

                    }
                }

            }
        } catch (Throwable ex) {
            // Exceptions thrown by the URL switch or by a subclass's onChangedUrl are printed here
            // instead of reaching the stream's error path.
            ex.printStackTrace();
        }
    }

}
