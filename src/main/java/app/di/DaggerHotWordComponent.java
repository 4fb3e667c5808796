/*
 * Supplies a HotWordFragment with its presenter, built from an AppComponent and a HotWordModule.
 * The Builder demands both, then initialize links providers in order: the repository manager
 * yields the HotWordModel, the module turns that model into a HotWordModelContract, the module
 * also yields HomeData, and the contract, HomeData and error handler produce the presenter. inject
 * passes the presenter to the fragment via BaseFragment_MembersInjector. The model, contract,
 * HomeData and presenter are each cached by DoubleCheck, so they are built once per component
 * instance.
 */
package app.di;

import com.android.dmbz.xiu.app.search.hotword.HotWordFragment;
import com.android.dmbz.xiu.app.search.hotword.HotWordModel;
import com.android.dmbz.xiu.app.search.hotword.HotWordPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import app.provider.HomeDataFactory;
import app.provider.HotWordFactory;
import app.provider.HotWordModule;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import app.hotword.di.HomeData;
import app.hotword.di.HotWordModelContract;
import app.hotword.di.HotWordModelFactory;
import app.hotword.di.HotWordPresenterFactory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerHotWordComponent implements HotWordInjector {
    private AppManagerProvider appManagerProvider;

    private Provider<HotWordModel> hotWordModelProvider;

    private Provider<HotWordModelContract> hotWordModelContractProvider;

    private Provider<HomeData> homeDataProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private Provider<HotWordPresenter> hotWordPresenterProvider;

    private DaggerHotWordComponent(Builder builder) {
        initialize(builder);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appManagerProvider =
                new AppManagerProvider(Builder.appComponentOf(builder));
        // Cached so the contract provider below always wraps the same HotWordModel.
        this.hotWordModelProvider = DoubleCheck.provider(HotWordModelFactory.create(appManagerProvider));
        // The module and the cached model together produce the HotWordModelContract; the presenter
        // depends on this contract, not on the model directly.
        this.hotWordModelContractProvider = DoubleCheck.provider(HotWordFactory.create(Builder.moduleOf(builder), hotWordModelProvider));
        // HomeData needs only the module and is cached like the others.
        this.homeDataProvider = DoubleCheck.provider(HomeDataFactory.create(Builder.moduleOf(builder)));
        this.errorHandlerProvider =
                new ErrorHandlerProvider(Builder.appComponentOf(builder));
        // Placed after every provider it consumes; the factory receives the contract, HomeData and
        // error handler providers assigned above.
        this.hotWordPresenterProvider = DoubleCheck.provider(HotWordPresenterFactory.create(hotWordModelContractProvider, homeDataProvider, errorHandlerProvider));
    }

    private HotWordFragment injectHotWordFragment(HotWordFragment instance) {
        // The cached presenter means repeated inject calls on one component share one presenter
        // instance.
        BaseFragment_MembersInjector.injectMPresenter(instance, hotWordPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(HotWordFragment fragment) {
        injectHotWordFragment(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private HotWordModule module;

        public Builder appComponent(AppComponent appComponent) {
            // A null AppComponent throws a NullPointerException here rather than an
            // IllegalStateException from build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(HotWordModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * With both values missing, the module check runs first, so the message names
         * HotWordModule.
         */
        public HotWordInjector build() {
            if (module == null) {
                throw new IllegalStateException(HotWordModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHotWordComponent(this);
        }

        /**
         * Private constructor; instances come only from builder().
         */
        private Builder() {
        }

        private static AppComponent appComponentOf(Builder builder) {
            return builder.appComponent;
        }

        private static HotWordModule moduleOf(Builder builder) {
            return builder.module;
        }
    }

    /**
     * Fetches repositoryManager() from the AppComponent on each get(), keeping nothing, and fails
     * with a NullPointerException if it returns null.
     */
    private static class AppManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Fetches rxErrorHandler() on each get() with the same null check.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
