package app.di;

import android.app.Application;

import com.android.dmbz.xiu.app.history.HistoryVideoFragment;
import com.android.dmbz.xiu.app.history.HistoryVideoModel;
import com.android.dmbz.xiu.app.history.HistoryVideoPresenter;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import app.history.di.HistoryVideoModelContract;
import app.history.di.HistoryVideoModelFactory;
import app.history.di.HistoryVideoPresenterFactory;
import app.history.di.HistoryVideoView;
import app.provider.HistorySourceFactory;
import app.provider.HistoryVideoFactory;
import app.provider.HistoryVideoModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the HistoryVideoFragment presenter from the app component and a HistoryVideoModule.
 */
public final class HistoryVideoComponent implements HistoryVideoInjector {
  private Provider<HistoryVideoPresenter> presenterProvider;

  private HistoryVideoComponent(Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    Provider<Gson> gson = () -> Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    Provider<Application> application = () -> Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    Provider<HistoryVideoModel> modelProvider = DoubleCheck.provider(HistoryVideoModelFactory.newInstance(repositoryManager, gson, application));
    Provider<HistoryVideoView> modelContractProvider = DoubleCheck.provider(HistoryVideoFactory.create(builder.module, modelProvider));
    Provider<HistoryVideoModelContract> viewProvider = DoubleCheck.provider(HistorySourceFactory.create(builder.module));
    this.presenterProvider = DoubleCheck.provider(HistoryVideoPresenterFactory.newInstance(modelContractProvider, viewProvider, errorHandler));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HistoryVideoFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private HistoryVideoModule module;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder historyVideoModule(HistoryVideoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public HistoryVideoInjector build() {
      if (module == null) {
        throw new IllegalStateException(HistoryVideoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HistoryVideoComponent(this);
    }
  }
}
