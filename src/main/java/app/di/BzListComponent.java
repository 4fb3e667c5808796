/*
 * Builds the object graph that gives BzListFragment its presenter. Builder collects an
 * AppComponent and a BzListModule, and build() refuses to continue unless both are set. The
 * constructor then wires providers in dependency order: AppComponent-backed providers feed the
 * model, the model and module feed the service, the module feeds the view, and service, view and
 * RxErrorHandler feed the presenter. Model, service, view and presenter are each wrapped in
 * DoubleCheck, so one component instance creates each at most once, and every fragment injected
 * from it shares one presenter.
 */
package app.di;

import android.app.Application;

import bzlist.BzListModelFactory;
import bzlist.BzListPresenterFactory;
import bzlist.BzListService;
import bzlist.BzListView;
import com.android.dmbz.xiu.app.minebzlist.BzListFragment;
import com.android.dmbz.xiu.app.minebzlist.BzListModel;
import com.android.dmbz.xiu.app.minebzlist.BzListPresenter;
import com.google.gson.Gson;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.provider.BzListModule;

import app.provider.BzListViewFactory;

/**
 * Callers see it as BzListFragmentComponent; the private constructor means the only route to an
 * instance is newBuilder() followed by build().
 */
public final class BzListComponent implements BzListFragmentComponent {
  private GsonProvider gson;

  private AppServiceProvider appService;

  private ApplicationProvider application;

  private javax.inject.Provider<BzListModel> bzListModelProvider;

  private javax.inject.Provider<BzListService> bzListServiceProvider;

  private javax.inject.Provider<BzListView> bzListViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private javax.inject.Provider<BzListPresenter> bzListPresenterProvider;

  private BzListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider field as it stands at that moment, so every field must be
   * assigned before it is passed on. Moving the RxErrorHandlerProvider assignment below the
   * presenter step would hand the presenter factory a null.
   */
  private void initialize(final Builder builder) {
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    // DoubleCheck memoizes, so the first get() builds the model from the repository manager, Gson
    // and Application, and later calls return that same model.
    this.bzListModelProvider = dagger.internal.DoubleCheck.provider(BzListModelFactory.create(appService, gson, application));
    // The fully qualified app.provider.BzListModelFactory is a different class from the imported
    // bzlist.BzListModelFactory used for the model. Here it combines the module with the cached
    // model to produce the BzListService binding.
    this.bzListServiceProvider = dagger.internal.DoubleCheck.provider(app.provider.BzListModelFactory.create(builder.bzListModule, bzListModelProvider));
    this.bzListViewProvider = dagger.internal.DoubleCheck.provider(BzListViewFactory.create(builder.bzListModule));
    // This provider is not wrapped, so it asks AppComponent on each get(). Because the presenter
    // is memoized, that happens once per component.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.bzListPresenterProvider = dagger.internal.DoubleCheck.provider(BzListPresenterFactory.create(bzListServiceProvider, bzListViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void injectBzListFragment(BzListFragment bzListFragment) {
    injectFragment(bzListFragment);
  }

  /**
   * The first call pulls the whole chain (model, service, view, handler) through the presenter
   * provider. Later calls reuse that presenter, which is set on the fragment through
   * BaseFragment_MembersInjector.
   */
  private BzListFragment injectFragment(BzListFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, bzListPresenterProvider.get());
    return instance;
  }

  private static class AppServiceProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppServiceProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // No caching here. A null from repositoryManager() becomes a NullPointerException with this
      // message instead of reaching the model factory.
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements javax.inject.Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setters throw NullPointerException on a null argument, so a null field in build() can only
   * mean a setter was never called. When both are missing, the module is reported first.
   */
  public static final class Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private BzListModule bzListModule;

    private Builder() {
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bzListModule(BzListModule bzListModule) {
      this.bzListModule = dagger.internal.Preconditions.checkNotNull(bzListModule);
      return this;
    }

    public BzListFragmentComponent build() {
      if (bzListModule == null) {
        throw new IllegalStateException(BzListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new BzListComponent(this);
    }
  }
}
