package app.di;

import app.provider.ThemeMainModelFactory;
import app.provider.ThemeMainPresenterModule;
import app.provider.ThemeMainViewFactory;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainContract;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainFragment;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainModel;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainModel_Factory;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainPresenter;
import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainPresenter_Factory;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds ThemeMainFragment's presenter from an AppComponent and a ThemeMainPresenterModule.
 */
public final class DaggerThemeMainComponent implements ThemeMainFragmentInjector {
  private Provider<ThemeMainModel> modelProvider;

  private Provider<ThemeMainContract.Model> contractProvider;

  private Provider<ThemeMainContract.View> viewProvider;

  private Provider<ThemeMainPresenter> presenterProvider;

  private DaggerThemeMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    this.modelProvider = DoubleCheck.provider(ThemeMainModel_Factory.create(repositoryManagerProvider));
    this.contractProvider = DoubleCheck.provider(ThemeMainModelFactory.create(builder.themeMainPresenterModule, modelProvider));
    this.viewProvider = DoubleCheck.provider(ThemeMainViewFactory.create(builder.themeMainPresenterModule));
    this.presenterProvider = DoubleCheck.provider(ThemeMainPresenter_Factory.create(contractProvider, viewProvider, errorHandlerProvider));
  }

  @Override
  public void inject(ThemeMainFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private ThemeMainPresenterModule themeMainPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ThemeMainFragmentInjector build() {
      if (themeMainPresenterModule == null) {
        throw new IllegalStateException(ThemeMainPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerThemeMainComponent(this);
    }

    public Builder themeMainPresenterModule(ThemeMainPresenterModule themeMainPresenterModule) {
      this.themeMainPresenterModule = Preconditions.checkNotNull(themeMainPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
