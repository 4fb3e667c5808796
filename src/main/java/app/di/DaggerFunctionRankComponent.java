package app.di;

import app.provider.FunctionRankModule;
import app.provider.FunctionRankServiceFactory;
import app.provider.FunctionRankViewFactory;
import app.functionrank.FunctionRankModelFactory;
import app.functionrank.FunctionRankPresenterFactory;
import app.functionrank.FunctionRankService;
import app.functionrank.FunctionRankView;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankFragment;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankModel;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for FunctionRankFragment: model, view and presenter from the module and the app component.
 */
public final class DaggerFunctionRankComponent {
    private Provider<FunctionRankPresenter> presenterProvider;

    private DaggerFunctionRankComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        Provider<FunctionRankModel> modelProvider = DoubleCheck.provider(FunctionRankModelFactory.create(repositoryManagerProvider));
        Provider<FunctionRankService> contractProvider = DoubleCheck.provider(FunctionRankServiceFactory.create(builder.module, modelProvider));
        Provider<FunctionRankView> viewProvider = DoubleCheck.provider(FunctionRankViewFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(FunctionRankPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectFragment(FunctionRankFragment target) {
        BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private FunctionRankModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder functionRankModule(FunctionRankModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerFunctionRankComponent build() {
            Preconditions.checkBuilderRequirement(module, FunctionRankModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerFunctionRankComponent(this);
        }
    }

    private static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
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
