/*
 * Supplies FunnyPlayFragment with a FunnyPlayPresenter assembled from the AppComponent's
 * repository manager and error handler plus a FunnyVideoView handed to the builder. The model is
 * created from the repository manager. The presenter is created from the model, the view and the
 * error handler, and both are memoized with DoubleCheck, so a component yields one of each. The
 * view is not built here: InstanceFactory wraps the given object, so every get() returns exactly
 * what was passed to module(). Callers reach the private Builder only through builder().
 */
package app.di;

import com.android.dmbz.xiu.app.play.funny.FunnyPlayFragment;
import com.android.dmbz.xiu.app.play.funny.FunnyPlayModel;
import com.android.dmbz.xiu.app.play.funny.FunnyPlayPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import data.model.FunnyPlayModelFactory;
import data.model.FunnyPlayPresenterFactory;
import data.model.FunnyVideoView;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FunnyPlayComponent implements FunnyPlayInjector {
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<FunnyPlayModel> funnyPlayModelProvider;
    private Provider<FunnyVideoView> funnyVideoViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private Provider<FunnyPlayPresenter> funnyPlayPresenterProvider;
    private FunnyPlayComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The return type is the interface because the Builder class is private. Callers chain
     * appComponent() and module() and then build().
     */
    public static FunnyPlayInjector.Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.funnyPlayModelProvider = DoubleCheck.provider(FunnyPlayModelFactory.create(repositoryManagerProvider));
        // No DoubleCheck is needed here, because InstanceFactory always returns the single
        // instance set on the builder.
        this.funnyVideoViewProvider = InstanceFactory.create(builder.funnyVideoView);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // The presenter factory takes its arguments in this order: model, view, error handler.
        this.funnyPlayPresenterProvider = DoubleCheck.provider(FunnyPlayPresenterFactory.create(funnyPlayModelProvider, funnyVideoViewProvider, rxErrorHandlerProvider));
    }

    /**
     * Reads the memoized presenter, so repeated inject calls on one component share a single
     * FunnyPlayPresenter.
     */
    @Override
    public void inject(FunnyPlayFragment fragment) {
        injectFunnyPlayFragment(fragment);
    }

    private FunnyPlayFragment injectFunnyPlayFragment(FunnyPlayFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, funnyPlayPresenterProvider.get());
        return instance;
    }

    private static final class Builder implements FunnyPlayInjector.Builder {
        private AppComponent appComponent;

        private FunnyVideoView funnyVideoView;

        @Override
        public FunnyPlayInjector build() {
            // The AppComponent is checked first, so leaving both unset reports AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (funnyVideoView == null) {
                throw new IllegalStateException(FunnyVideoView.class.getCanonicalName() + " must be set");
            }
            return new FunnyPlayComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        /**
         * Receives the FunnyVideoView that InstanceFactory later wraps, and refuses null
         * immediately with a NullPointerException.
         */
        @Override
        public Builder module(FunnyVideoView funnyVideoView) {
            this.funnyVideoView = Preconditions.checkNotNull(funnyVideoView);
            return this;
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Queries the AppComponent on each get(). A null repository manager throws
         * NullPointerException carrying the message shown.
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
         * Applies the same per-call lookup and null check to the RxErrorHandler.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
