/*
 * Builds the provider graph that gives VideoListFragment its presenter from an AppComponent and a
 * VideoListModule. build validates both inputs and runs initialize once; inject then sets the
 * cached presenter on the fragment. VideoListModelFactory builds the VideoListModel from the
 * repository manager, and VideoListFactory combines it with the module into the VideoListContract
 * binding. VideoListSourceFactory gets the VideoListView binding from the module, and all four
 * factory-built values are cached per component.
 */
package app.di;

import com.android.dmbz.xiu.app.videolist.VideoListFragment;
import com.android.dmbz.xiu.app.videolist.VideoListModel;
import com.android.dmbz.xiu.app.videolist.VideoListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import app.provider.VideoListFactory;
import app.provider.VideoListSourceFactory;
import app.provider.VideoListModule;
import app.videolist.di.VideoListContract;
import app.videolist.di.VideoListModelFactory;
import app.videolist.di.VideoListPresenterFactory;
import app.videolist.di.VideoListView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerVideoListComponent.</p>
 */
public final class DaggerVideoListComponent implements VideoListFragmentInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<VideoListModel> videoListModelProvider;

  private Provider<VideoListContract> videoListServiceProvider;

  private Provider<VideoListView> videoListCacheProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private Provider<VideoListPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory is handed provider fields assigned on earlier lines; a field read before its
   * assignment is still null, so this order must be kept. DoubleCheck makes each wrapped value
   * lazily created and then reused.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.videoListModelProvider = DoubleCheck.provider(VideoListModelFactory.create(repositoryManagerProvider));
    this.videoListServiceProvider = DoubleCheck.provider(VideoListFactory.create(builder.videoListModule, videoListModelProvider));
    this.videoListCacheProvider = DoubleCheck.provider(VideoListSourceFactory.create(builder.videoListModule));
    // The error-handler provider is not cached: like the repository-manager provider, it reads the
    // AppComponent each time its get runs.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.presenterProvider = DoubleCheck.provider(VideoListPresenterFactory.create(videoListServiceProvider, videoListCacheProvider, rxErrorHandlerProvider));
  }

  /**
   * The first get on presenterProvider creates the presenter; every later fragment injected
   * through this component shares it.
   */
  private VideoListFragment injectFragment(VideoListFragment instance) {
    // Sets the presenter on the framework's base fragment
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(VideoListFragment fragment) {
    injectFragment(fragment);
  }

  private DaggerVideoListComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The setters reject null with a NullPointerException. build reports the first missing input
   * with an IllegalStateException, checking videoListModule before appComponent.
   */
  public static final class Builder {
    private VideoListModule videoListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder videoListModule(VideoListModule videoListModule) {
      this.videoListModule = Preconditions.checkNotNull(videoListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public VideoListFragmentInjector build() {
      if (videoListModule == null) {
        throw new IllegalStateException(VideoListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoListComponent(this);
    }
  }

  /**
   * Returns the AppComponent's repository manager, or throws a NullPointerException with this
   * message if it is null; RxErrorHandlerProvider does the same for the error handler.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
