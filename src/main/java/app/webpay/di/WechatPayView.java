package app.webpay.di;

import com.jess.arms.mvp.IView;

/**
 * Declares nothing beyond IView; it exists so the view can be bound by type.
 */
public interface WechatPayView extends IView {

}
