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
import provider.BzListServiceFactory;
import provider.BzListViewFactory;

/**
 * Wires the BzListFragment presenter from the app component and a BzListModule. Each build() call
 * yields a fresh component with its own providers.
 */
public final class BzListComponent implements BzListFragmentComponent {
  private GsonProvider gson;

  private AppServiceProvider appService;

  private ApplicationProvider application;

  private eh.a_2<BzListModel> bzListModelProvider;

  private eh.a_2<BzListService> bzListServiceProvider;

  private eh.a_2<BzListView> bzListViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private eh.a_2<BzListPresenter> bzListPresenterProvider;

  private BzListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives provider fields assigned on earlier lines, so moving
   * a line up would pass it a still-null field.
   */
  private void initialize(final Builder builder) {
    // All app-level wrappers share builder.appComponent. build() has already rejected a null one,
    // and the wrappers read from it only when get() runs.
    this.appService = new AppServiceProvider(builder.appComponent);
    this.gson = new GsonProvider(builder.appComponent);
    this.application = new ApplicationProvider(builder.appComponent);
    this.bzListModelProvider = dh.a_2.b(BzListModelFactory.create(appService, gson, application));
    this.bzListServiceProvider = dh.a_2.b(BzListServiceFactory.create(builder.bzListModule, bzListModelProvider));
    this.bzListViewProvider = dh.a_2.b(BzListViewFactory.create(builder.bzListModule));
    // The error handler is used only by the presenter factory, so it just has to be assigned
    // before that line.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.bzListPresenterProvider = dh.a_2.b(BzListPresenterFactory.create(bzListServiceProvider, bzListViewProvider, rxErrorHandlerProvider));
  }

  @Override
  public void injectBzListFragment(BzListFragment bzListFragment) {
    injectFragment(bzListFragment);
  }

  /**
   * The presenter is taken from its provider at injection time. injectBzListFragment discards the
   * returned instance.
   */
  private BzListFragment injectFragment(BzListFragment instance) {
    com.jess.arms.base.c_2.a(instance, bzListPresenterProvider.get());
    return instance;
  }

  /**
   * get() asks appComponent again on every call. This wrapper holds no cached value.
   */
  private static class AppServiceProvider implements eh.a_2<ce.h_2> {
    private final ae.a_2 appComponent;

    AppServiceProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ce.h_2 get() {
      return dh.d_2.b(appComponent.h(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements eh.a_2<Gson> {
    private final ae.a_2 appComponent;

    GsonProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return dh.d_2.b(appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements eh.a_2<RxErrorHandler> {
    private final ae.a_2 appComponent;

    RxErrorHandlerProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return dh.d_2.b(appComponent.f(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements eh.a_2<Application> {
    private final ae.a_2 appComponent;

    ApplicationProvider(ae.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dh.d_2.b(appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both appComponent and bzListModule must be set before build(). Neither has a default, and only
   * newBuilder() can create a Builder.
   */
  public static final class Builder {
    private ae.a_2 appComponent;

    private BzListModule bzListModule;

    private Builder() {
    }

    public Builder appComponent(ae.a_2 appComponent) {
      this.appComponent = dh.d_2.a(appComponent);
      return this;
    }

    public Builder bzListModule(BzListModule bzListModule) {
      this.bzListModule = dh.d_2.a(bzListModule);
      return this;
    }

    /**
     * The module is checked first, so when both are missing the exception names BzListModule.
     */
    public BzListFragmentComponent build() {
      if (bzListModule == null) {
        throw new IllegalStateException(BzListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(ae.a_2.class.getCanonicalName() + " must be set");
      }
      return new BzListComponent(this);
    }
  }
}
