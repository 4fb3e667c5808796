/*
 * Supplies an AvatarCategoryFragment with its presenter, built from an AppComponent and an
 * AvatarCategoryModule. The Builder collects both and refuses to build until each is set. The
 * constructor then runs initialize, which chains providers in dependency order: the repository
 * manager feeds the model, the model and module feed the CategoryDataSource, the module feeds the
 * AvatarCategoryView, and those two plus the error handler feed the presenter. inject hands the
 * fragment the presenter through BaseFragment_MembersInjector. The model, data source, view and
 * presenter providers are wrapped in DoubleCheck, so one component instance creates each of them
 * at most once.
 */
package app.di;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryFragment;
import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryModel;
import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import app.category.avatar.AvatarCategoryModelFactory;
import app.category.avatar.AvatarCategoryPresenterFactory;
import app.category.avatar.AvatarCategoryView;
import app.category.avatar.CategoryDataSource;
import app.provider.AvatarCategoryModule;
import app.provider.AvatarCategoryRouterFactory;
import com.jess.arms.di.component.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAvatarCategoryComponent implements AvatarCategoryFragmentInjector {
    private AppManagerProvider appManagerProvider;

    private Provider<AvatarCategoryModel> avatarCategoryModelProvider;

    private Provider<CategoryDataSource> categoryDataSourceProvider;

    private Provider<AvatarCategoryView> avatarCategoryViewProvider;

    private ErrorHandlerProvider errorHandlerProvider;

    private Provider<AvatarCategoryPresenter> avatarCategoryPresenterProvider;

    private DaggerAvatarCategoryComponent(Builder builder) {
        initialize(builder);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.appManagerProvider =
                new AppManagerProvider(Builder.appComponentOf(builder));
        // DoubleCheck keeps the first result, so every later get() on this provider returns the
        // same model for the life of this component.
        this.avatarCategoryModelProvider = DoubleCheck.provider(AvatarCategoryModelFactory.create(appManagerProvider));
        // Fully qualified because the imported AvatarCategoryPresenterFactory is a different class
        // from app.category.avatar; this one builds the CategoryDataSource from the module and the
        // cached model.
        this.categoryDataSourceProvider = DoubleCheck.provider(app.provider.AvatarCategoryPresenterFactory.create(Builder.moduleOf(builder), avatarCategoryModelProvider));
        this.avatarCategoryViewProvider = DoubleCheck.provider(AvatarCategoryRouterFactory.create(Builder.moduleOf(builder)));
        // Not wrapped in DoubleCheck, so each get() asks the AppComponent again rather than
        // reusing an earlier handler.
        this.errorHandlerProvider =
                new ErrorHandlerProvider(Builder.appComponentOf(builder));
        // Must come last: it takes the three providers assigned above, so moving it earlier would
        // hand the factory fields that are still unassigned.
        this.avatarCategoryPresenterProvider = DoubleCheck.provider(AvatarCategoryPresenterFactory.create(categoryDataSourceProvider, avatarCategoryViewProvider, errorHandlerProvider));
    }

    private AvatarCategoryFragment injectAvatarCategoryFragment(AvatarCategoryFragment instance) {
        // Because the presenter provider is cached, injecting two fragments through the same
        // component gives both the same presenter; a new component is needed to get a new
        // presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, avatarCategoryPresenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AvatarCategoryFragment fragment) {
        injectAvatarCategoryFragment(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private AvatarCategoryModule module;

        public Builder appComponent(AppComponent appComponent) {
            // checkNotNull throws a NullPointerException at once for a null argument, so a null is
            // rejected here and never reaches build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(AvatarCategoryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Checks the module before the AppComponent, so when both are missing the exception names
         * AvatarCategoryModule.
         */
        public AvatarCategoryFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(AvatarCategoryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAvatarCategoryComponent(this);
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }

        private static AppComponent appComponentOf(Builder builder) {
            return builder.appComponent;
        }

        private static AvatarCategoryModule moduleOf(Builder builder) {
            return builder.module;
        }
    }

    /**
     * Adapts AppComponent.repositoryManager() to a Provider; it stores no result, and a null
     * return fails with a NullPointerException carrying the given message.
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
     * Adapts AppComponent.rxErrorHandler() the same way, re-reading it on every get() and
     * rejecting a null result.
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
