/*
 * Model contract for the web view screen that declares nothing beyond IModel.
 */
package webview;

public interface WebViewService extends com.jess.arms.mvp.IModel {

}
