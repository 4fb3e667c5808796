package app.di;

import com.android.dmbz.xiu.app.play.ImmersionPlayFragment;
import com.android.dmbz.xiu.app.play.ImmersionPlayModel;
import com.android.dmbz.xiu.app.play.ImmersionPlayPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import app.immersion.ImmersionPlayModelFactory;
import app.immersion.ImmersionPlayPresenterFactory;
import app.immersion.ImmersionPlayView;
import app.immersion.VideoService;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for ImmersionPlayFragment: the model from the AppComponent's repository manager,
 * the view given to the builder, one presenter per component.
 */
public final class DaggerImmersionPlayComponent implements PanoramaActivityComponent {
  private Provider<ImmersionPlayPresenter> presenterProvider;

  private DaggerImmersionPlayComponent(Builder builder) {
    AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(),
        "Cannot return null from a non-@Nullable component method");
    Provider<VideoService> modelProvider = DoubleCheck.provider(ImmersionPlayModelFactory.create(repositoryProvider)::get);
    Provider<ImmersionPlayView> viewProvider = InstanceFactory.create(builder.view);
    Provider<RxErrorHandler> errorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(),
        "Cannot return null from a non-@Nullable component method");
    this.presenterProvider = DoubleCheck.provider(ImmersionPlayPresenterFactory.create(modelProvider, viewProvider, errorHandlerProvider));
  }

  public static PanoramaActivityComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ImmersionPlayFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  private static final class Builder implements PanoramaActivityComponent.Builder {
    private ImmersionPlayView view;
    private AppComponent appComponent;

    @Override
    public PanoramaActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(ImmersionPlayView.class.getCanonicalName() + " must be set");
      }
      return new DaggerImmersionPlayComponent(this);
    }

    @Override
    public Builder module(ImmersionPlayView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
