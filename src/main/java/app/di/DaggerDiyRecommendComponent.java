/*
 * Supplies a DiyRecommendFragment with its presenter, built from an AppComponent and a
 * DiyRecommendModule. The Builder must receive both before build() succeeds. initialize then
 * chains providers so that the repository manager feeds the DiyRecommendModel, the model and
 * module feed the SpecialColumnsService, the module alone feeds the SpecialColumnsView, and the
 * service, view and error handler feed the presenter. inject stores that presenter on the fragment
 * through BaseFragment_MembersInjector. Everything except the two AppComponent adapters is cached
 * by DoubleCheck, so a single component instance yields at most one of each.
 */
package app.di;

import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendFragment;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendModel;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import app.provider.DiyRecommendModule;
import app.provider.DiyRecommendPresenterFactory;
import app.provider.DiyRecommendRouterFactory;
import app.recommend.columns.DiyRecommendModel_Factory;
import app.recommend.columns.DiyRecommendPresenter_Factory;
import app.recommend.columns.SpecialColumnsService;
import app.recommend.columns.SpecialColumnsView;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerDiyRecommendComponent implements DiyRecommendFragmentInjector {
    private AppManagerProvider appManagerProvider;

    private Provider<DiyRecommendModel> diyRecommendModelProvider;

    private Provider<SpecialColumnsService> specialColumnsServiceProvider;

    private Provider<SpecialColumnsView> specialColumnsViewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private Provider<DiyRecommendPresenter> diyRecommendPresenterProvider;

    private DaggerDiyRecommendComponent(Builder builder) {
        initialize(builder);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appManagerProvider =
                new AppManagerProvider(Builder.appComponentOf(builder));
        // The cached model is shared by everything downstream; the service provider below receives
        // this provider, not a fresh model each time.
        this.diyRecommendModelProvider = DoubleCheck.provider(DiyRecommendModel_Factory.create(appManagerProvider));
        // The module combines with the cached model to produce the SpecialColumnsService, and
        // DoubleCheck makes that one service per component.
        this.specialColumnsServiceProvider = DoubleCheck.provider(DiyRecommendPresenterFactory.create(Builder.moduleOf(builder), diyRecommendModelProvider));
        this.specialColumnsViewProvider = DoubleCheck.provider(DiyRecommendRouterFactory.create(Builder.moduleOf(builder)));
        // Left uncached, so each get() re-reads the handler from the AppComponent.
        this.errorHandlerProvider =
                new ErrorHandlerProvider(Builder.appComponentOf(builder));
        // Runs after the service, view and error handler providers exist, since the factory takes
        // all three; reordering would pass it unassigned fields.
        this.diyRecommendPresenterProvider = DoubleCheck.provider(DiyRecommendPresenter_Factory.create(specialColumnsServiceProvider, specialColumnsViewProvider, errorHandlerProvider));
    }

    private DiyRecommendFragment injectDiyRecommendFragment(DiyRecommendFragment instance) {
        // One presenter per component: a second inject call on the same component reuses the
        // presenter created by the first.
        BaseFragment_MembersInjector.injectMPresenter(instance, diyRecommendPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(DiyRecommendFragment fragment) {
        injectDiyRecommendFragment(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private DiyRecommendModule module;

        public Builder appComponent(AppComponent appComponent) {
            // Rejects null with a NullPointerException immediately instead of deferring the
            // failure to build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The setter is named diyRecommendModule, not module, so callers must use this exact name.
         */
        public Builder diyRecommendModule(DiyRecommendModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module is checked first, so with neither value set the IllegalStateException names
         * DiyRecommendModule.
         */
        public DiyRecommendFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(DiyRecommendModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiyRecommendComponent(this);
        }

        /**
         * Private, leaving builder() as the only way to create one.
         */
        private Builder() {
        }

        private static AppComponent appComponentOf(Builder builder) {
            return builder.appComponent;
        }

        private static DiyRecommendModule moduleOf(Builder builder) {
            return builder.module;
        }
    }

    /**
     * Reads repositoryManager() from the AppComponent on every get() and rejects a null result
     * with a NullPointerException.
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
     * Reads rxErrorHandler() from the AppComponent on every get(), with the same null rejection.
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
