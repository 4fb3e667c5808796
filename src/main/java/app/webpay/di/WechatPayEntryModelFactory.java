package app.webpay.di;

import android.app.Application;

import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryModel;
import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryModel_MembersInjector;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() resolves all three providers and returns a new model; nothing is cached.
 */
public final class WechatPayEntryModelFactory implements Factory<WechatPayEntryModel> {
  private final Provider<IRepositoryManager> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WechatPayEntryModelFactory(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WechatPayEntryModel get() {
    return newInstance(serviceProvider, gsonProvider, applicationProvider);
  }

  public static WechatPayEntryModelFactory create(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new WechatPayEntryModelFactory(serviceProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the repository manager goes through the constructor. Gson and the Application are
   * field-injected afterwards, so neither is set while WechatPayEntryModel's constructor runs.
   */
  public static WechatPayEntryModel newInstance(Provider<IRepositoryManager> serviceProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    WechatPayEntryModel instance = new WechatPayEntryModel(serviceProvider.get());
    WechatPayEntryModel_MembersInjector.injectGson(instance, gsonProvider.get());
    WechatPayEntryModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
