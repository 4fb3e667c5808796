package app.provider;

import bzlist.BzListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BzListView kept by the module.
 */
public final class BzListViewFactory implements Factory<BzListView> {
  private final BzListModule module;

  public BzListViewFactory(BzListModule module) {
    this.module = module;
  }

  public static BzListViewFactory create(BzListModule module) {
    return new BzListViewFactory(module);
  }

  @Override
  public BzListView get() {
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
