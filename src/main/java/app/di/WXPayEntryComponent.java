/*
 * Declares injection into a WXPayEntryActivity plus a builder that needs the app component and a
 * view module before build.
 */
package app.di;

import app.webpay.di.WechatPayView;
import com.nordedor.xiu.wxapi.WXPayEntryActivity;
import com.jess.arms.di.component.AppComponent;

public interface WXPayEntryComponent {
  void inject(WXPayEntryActivity activity);

  interface Builder {
    Builder appComponent(AppComponent component);

    Builder module(WechatPayView module);

    WXPayEntryComponent build();
  }
}
