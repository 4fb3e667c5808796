/*
 * Yields a BzListService for injection by taking a BzListModel from the stored provider and
 * passing it through BzListModule.bindModel, which returns the same model object typed as the
 * service. get delegates to the static provideBzList, which calls proxyProvideBzList; the static
 * forms can also be called directly with a module and a model. A null model makes checkNotNull
 * throw a NullPointerException.
 */
package app.provider;

import com.android.dmbz.xiu.app.minebzlist.BzListModel;
import bzlist.BzListService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BzListModelFactory implements Factory<BzListService> {
  private final BzListModule module;
  private final Provider<BzListModel> modelProvider;

  public BzListModelFactory(BzListModule module, Provider<BzListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static BzListModelFactory create(
      BzListModule module, Provider<BzListModel> modelProvider) {
    return new BzListModelFactory(module, modelProvider);
  }

  @Override
  public BzListService get() {
    return provideBzList(module, modelProvider);
  }

  public static BzListService provideBzList(BzListModule instance, Provider<BzListModel> modelProvider) {
    return proxyProvideBzList(instance, modelProvider.get());
  }

  public static BzListService proxyProvideBzList(BzListModule instance, BzListModel model) {
    return Preconditions.checkNotNull(
        instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
