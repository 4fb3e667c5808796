/*
 * Creates the HotSearchPresenter that HotSearchActivity receives through
 * BaseActivity_MembersInjector. The AppComponent contributes the repository manager, which feeds
 * HotSearchModelFactory, and the RxErrorHandler; the caller contributes a HotSearchView instance.
 * initialize links these so the presenter factory gets the model, view and error-handler
 * providers. DoubleCheck keeps one model and one presenter per component. build() refuses to
 * proceed until both the AppComponent and the view are set.
 */
package app.di;

import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.android.dmbz.xiu.app.search.HotSearchModel;
import com.android.dmbz.xiu.app.search.HotSearchPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.search.HotSearchModelFactory;
import app.search.HotSearchPresenterFactory;
import app.search.HotSearchView;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotSearchComponent implements HotSearchInjector {
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<HotSearchModel> hotSearchModelProvider;
    private Provider<HotSearchView> hotSearchViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private Provider<HotSearchPresenter> hotSearchPresenterProvider;
    private HotSearchComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The return type is the interface because the concrete Builder is private.
     */
    public static HotSearchInjector.Builder builder() {
        return new Builder();
    }

    /**
     * The repository adapter must exist before the model factory that consumes it, and the model
     * provider before the presenter factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.hotSearchModelProvider = DoubleCheck.provider(HotSearchModelFactory.create(repositoryManagerProvider));
        // Wraps the caller's view as-is, so every get() yields the very object given to module().
        this.hotSearchViewProvider = InstanceFactory.create(builder.hotSearchView);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.hotSearchPresenterProvider = DoubleCheck.provider(HotSearchPresenterFactory.create(hotSearchModelProvider, hotSearchViewProvider, rxErrorHandlerProvider));
    }

    /**
     * The memoized provider hands out the same HotSearchPresenter on each call for this component.
     */
    @Override
    public void inject(HotSearchActivity activity) {
        injectHotSearchActivity(activity);
    }

    private HotSearchActivity injectHotSearchActivity(HotSearchActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, hotSearchPresenterProvider.get());
        return instance;
    }

    private static final class Builder implements HotSearchInjector.Builder {
        private AppComponent appComponent;

        private HotSearchView hotSearchView;

        @Override
        public HotSearchInjector build() {
            // Checks the AppComponent first, so a builder with nothing set fails naming
            // AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (hotSearchView == null) {
                throw new IllegalStateException(HotSearchView.class.getCanonicalName() + " must be set");
            }
            return new HotSearchComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        /**
         * Stores the HotSearchView that initialize wraps with InstanceFactory. Null is rejected
         * here rather than in build().
         */
        @Override
        public Builder module(HotSearchView hotSearchView) {
            this.hotSearchView = Preconditions.checkNotNull(hotSearchView);
            return this;
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Looks up the repository manager lazily on every get() and turns a null result into a
         * NullPointerException with this message.
         */
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Does the same lazy, null-checked lookup for the RxErrorHandler.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
