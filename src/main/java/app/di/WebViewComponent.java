/*
 * Declares injection into a WebViewActivity and a builder taking the app component and a
 * WebViewView.
 */
package app.di;

import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.jess.arms.di.component.AppComponent;
import webview.WebViewView;

public interface WebViewComponent {
  void inject(WebViewActivity activity);

  interface Builder {
    Builder appComponent(AppComponent component);

    Builder module(WebViewView module);

    WebViewComponent build();
  }
}
