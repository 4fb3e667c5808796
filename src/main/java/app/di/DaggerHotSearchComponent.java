package app.di;

import app.provider.HotSearchModule;
import app.search.hot.HotSearchModel_Factory;
import app.search.hot.HotSearchPresenter_Factory;
import app.search.hot.HotSearchService;
import app.search.hot.HotSearchView;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchFragment;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchModel;
import com.android.dmbz.xiu.app.search.hotsearch.HotSearchPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for HotSearchFragment (one hot column's videos).
 */
public final class DaggerHotSearchComponent {
    private Provider<HotSearchPresenter> presenterProvider;

    private DaggerHotSearchComponent(Builder builder) {
        final AppComponent appComponent = builder.coreComponent;
        final HotSearchModule module = builder.hotSearchModule;
        Provider<IRepositoryManager> repositoryManager = new Provider<IRepositoryManager>() {
            @Override
            public IRepositoryManager get() {
                return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        final Provider<HotSearchModel> modelProvider = DoubleCheck.provider(HotSearchModel_Factory.create(repositoryManager));
        Provider<HotSearchService> serviceProvider = DoubleCheck.provider(new Provider<HotSearchService>() {
            @Override
            public HotSearchService get() {
                return module.provideModel(modelProvider.get());
            }
        });
        Provider<HotSearchView> viewProvider = new Provider<HotSearchView>() {
            @Override
            public HotSearchView get() {
                return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
            }
        };
        Provider<RxErrorHandler> errorHandler = new Provider<RxErrorHandler>() {
            @Override
            public RxErrorHandler get() {
                return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.presenterProvider = DoubleCheck.provider(HotSearchPresenter_Factory.create(serviceProvider, viewProvider, errorHandler));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HotSearchFragment fragment) {
        BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    }

    public static final class Builder {
        private AppComponent coreComponent;
        private HotSearchModule hotSearchModule;

        private Builder() {
        }

        public Builder coreComponent(AppComponent appComponent) {
            this.coreComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder hotSearchModule(HotSearchModule module) {
            this.hotSearchModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerHotSearchComponent build() {
            Preconditions.checkBuilderRequirement(hotSearchModule, HotSearchModule.class);
            Preconditions.checkBuilderRequirement(coreComponent, AppComponent.class);
            return new DaggerHotSearchComponent(this);
        }
    }
}
