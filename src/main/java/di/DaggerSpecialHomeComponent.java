package di;

import app.provider.SpecialHomeFactory;
import app.provider.SpecialHomeModule;
import app.provider.SpecialHomeSourceFactory;
import com.android.dmbz.xiu.app.special.home.SpecialHomeFragment;
import com.android.dmbz.xiu.app.special.home.SpecialHomeModel;
import com.android.dmbz.xiu.app.special.home.SpecialHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import special.compilation.CompilationListModel;
import special.compilation.CompilationListView;
import special.compilation.SpecialHomeModelFactory;
import special.compilation.SpecialHomePresenterFactory;

/**
 * Object graph for SpecialHomeFragment: the model from the app's repository manager, the view from
 * SpecialHomeModule, one presenter per component.
 */
public final class DaggerSpecialHomeComponent {
  private final Provider<SpecialHomePresenter> presenterProvider;

  private DaggerSpecialHomeComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(
        appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<SpecialHomeModel> modelProvider = DoubleCheck.provider(SpecialHomeModelFactory.create(repositoryManagerProvider));
    Provider<CompilationListModel> contractProvider = DoubleCheck.provider(SpecialHomeFactory.create(builder.module, modelProvider));
    Provider<CompilationListView> viewProvider = DoubleCheck.provider(SpecialHomeSourceFactory.create(builder.module));
    this.presenterProvider = DoubleCheck.provider(SpecialHomePresenterFactory.create(contractProvider, viewProvider,
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method")));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(SpecialHomeFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private SpecialHomeModule module;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder specialHomeModule(SpecialHomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerSpecialHomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(SpecialHomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpecialHomeComponent(this);
    }
  }
}
