package di;

import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel_Factory;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomePresenter_Factory;
import com.android.dmbz.xiu.app.hotrank.home.HotThemeModel;
import com.android.dmbz.xiu.app.hotrank.home.HotThemeView;
import app.provider.HotRankHomeModule;
import app.provider.HotRankHomePresenterFactory;
import app.provider.HotRankHomeRouterFactory;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeFragment;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for HotRankHomeFragment: model, view and presenter from the module and the app component.
 */
public final class DaggerHotRankHomeComponent {
    private Provider<HotRankHomePresenter> presenterProvider;

    private DaggerHotRankHomeComponent(Builder builder) {
        Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        Provider<HotRankHomeModel> modelProvider = DoubleCheck.provider(HotRankHomeModel_Factory.create(repositoryManagerProvider));
        Provider<HotThemeModel> contractProvider = DoubleCheck.provider(HotRankHomePresenterFactory.create(builder.module, modelProvider));
        Provider<HotThemeView> viewProvider = DoubleCheck.provider(HotRankHomeRouterFactory.create(builder.module));
        Provider<RxErrorHandler> errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(HotRankHomePresenter_Factory.create(contractProvider, viewProvider, errorHandlerProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HotRankHomeFragment target) {
        BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent appComponent;

        private HotRankHomeModule module;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder hotRankHomeModule(HotRankHomeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerHotRankHomeComponent build() {
            Preconditions.checkBuilderRequirement(module, HotRankHomeModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerHotRankHomeComponent(this);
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
