package app.di;

import app.provider.WelsaRaModule;
import app.provider.WelsaRaServiceFactory;
import app.provider.WelsaRaViewFactory;
import app.welsara.WelsaRaModelFactory;
import app.welsara.WelsaRaPresenterFactory;
import app.welsara.WelsaRaService;
import app.welsara.WelsaRaView;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaFragment;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaModel;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for WelsaRaFragment: model, view and presenter from the module and the app component.
 */
public final class DaggerWelsaRaComponent {
    private Provider<WelsaRaPresenter> presenterProvider;

    private DaggerWelsaRaComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        Provider<WelsaRaModel> modelProvider = DoubleCheck.provider(WelsaRaModelFactory.create(repositoryManagerProvider));
        Provider<WelsaRaService> contractProvider = DoubleCheck.provider(WelsaRaServiceFactory.create(builder.module, modelProvider));
        Provider<WelsaRaView> viewProvider = DoubleCheck.provider(WelsaRaViewFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(WelsaRaPresenterFactory.create(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectFragment(WelsaRaFragment target) {
        BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private WelsaRaModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder welsaRaModule(WelsaRaModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerWelsaRaComponent build() {
            Preconditions.checkBuilderRequirement(module, WelsaRaModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerWelsaRaComponent(this);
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
