/*
 * View contract for the web view screen that adds no methods to IView.
 */
package webview;

public interface WebViewView extends com.jess.arms.mvp.IView {

}
