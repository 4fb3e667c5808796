package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryModel;
import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.nordedor.xiu.wxapi.WXPayEntryActivity;

import app.webpay.di.WechatPayEntryModelFactory;
import app.webpay.di.WechatPayEntryPresenterFactory;
import app.webpay.di.WechatPayModel;
import app.webpay.di.WechatPayView;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the WXPayEntryActivity presenter from the app component and the activity as its view.
 */
public final class DaggerWechatPayComponent implements WXPayEntryComponent {
  private Provider<WechatPayEntryPresenter> presenterProvider;

  private DaggerWechatPayComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gson = () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> application = () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<AppManager> appManager = () -> Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    Provider<WechatPayEntryModel> modelProvider = DoubleCheck.provider(WechatPayEntryModelFactory.create(repositoryManager, gson, application));
    Provider<WechatPayModel> model = modelProvider::get;
    Provider<WechatPayView> view = InstanceFactory.create(builder.view);
    this.presenterProvider = DoubleCheck.provider(WechatPayEntryPresenterFactory.create(model, view, errorHandler, application, appManager));
  }

  public static WXPayEntryComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WXPayEntryActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
  }

  private static final class Builder implements WXPayEntryComponent.Builder {
    private AppComponent appComponent;

    private WechatPayView view;

    @Override
    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder module(WechatPayView module) {
      this.view = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public WXPayEntryComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(WechatPayView.class.getCanonicalName() + " must be set");
      }
      return new DaggerWechatPayComponent(this);
    }
  }
}
