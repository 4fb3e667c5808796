package app.webpay.di;

import com.jess.arms.mvp.IModel;

/**
 * Declares nothing beyond IModel; it exists so the model can be bound by type.
 */
public interface WechatPayModel extends IModel {
}
