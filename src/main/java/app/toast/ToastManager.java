/*
 * Entry point for app toasts: set up with the Application, styled by a config, then used to show
 * text.
 */
package app.toast;

import android.app.Application;

/**
 * 自定义Toast
 */
public interface ToastManager {
    /**
     * 初始化设置
     */
    void init(Application app);

    void setConfig(ToastStyle<?> config);

    /**
     * 显示消息
     */
    void showMessage(CharSequence text);
}
