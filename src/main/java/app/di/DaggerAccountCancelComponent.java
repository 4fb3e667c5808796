/*
 * Wires the presenter for AccountCancelActivity from an AppComponent and an AccountCancelView
 * supplied through the builder. build creates the component, which runs initialize once; inject
 * then takes the presenter from the cached provider and sets it on the activity. The view instance
 * itself is wrapped as a provider, while the model and the presenter are created by factories and
 * cached per component.
 */
package app.di;

import com.android.dmbz.xiu.app.account.cancel.AccountCancelActivity;
import com.android.dmbz.xiu.app.account.cancel.AccountCancelModel;
import com.android.dmbz.xiu.app.account.cancel.AccountCancelPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import app.accountcancel.AccountCancelModelFactory;
import app.accountcancel.AccountCancelPresenterFactory;
import app.accountcancel.AccountCancelView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>Description  : DaggerAccountCancelComponent.</p>
 */
public final class DaggerAccountCancelComponent implements AccountCancelActivityInjector {
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<AccountCancelModel> accountCancelModelProvider;

    private Provider<AccountCancelView> accountCancelModule;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private Provider<AccountCancelPresenter> presenterProvider;

    /**
     * Returns the private Builder typed as the interface's Builder, so callers see only the
     * interface's setters.
     */
    public static AccountCancelActivityInjector.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: the model, view and error-handler providers are passed into the
     * presenter factory and would still be null if they were assigned after it. DoubleCheck caches
     * the model and the presenter, so each is created at most once per component.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.accountCancelModelProvider = DoubleCheck.provider(AccountCancelModelFactory.create(repositoryManagerProvider));
        // InstanceFactory returns a provider that hands back this exact view object on every get,
        // without creating anything.
        this.accountCancelModule = InstanceFactory.create(builder.accountCancelModule);
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.presenterProvider = DoubleCheck.provider(AccountCancelPresenterFactory.create((Provider) accountCancelModelProvider, accountCancelModule, rxErrorHandlerProvider));
    }

    /**
     * The first get creates the presenter; later activities injected by the same component receive
     * that same cached presenter.
     */
    private AccountCancelActivity injectActivity(AccountCancelActivity instance) {
        // Sets the presenter on the framework's base activity
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AccountCancelActivity activity) {
        injectActivity(activity);
    }

    private DaggerAccountCancelComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The setters reject null with a NullPointerException; build then requires both values,
     * checking appComponent before the view.
     */
    private static final class Builder implements AccountCancelActivityInjector.Builder {
        private AccountCancelView accountCancelModule;

        private AppComponent appComponent;

        private Builder() {
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder accountCancelModule(AccountCancelView accountCancelModule) {
            this.accountCancelModule = Preconditions.checkNotNull(accountCancelModule);
            return this;
        }

        @Override
        public AccountCancelActivityInjector build() {
            // If neither value was set, the thrown IllegalStateException names AppComponent, since
            // it is checked first.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (accountCancelModule == null) {
                throw new IllegalStateException(AccountCancelView.class.getCanonicalName() + " must be set");
            }
            return new DaggerAccountCancelComponent(this);
        }
    }

    /**
     * Looks up the repository manager on each get and throws a NullPointerException carrying the
     * message if the AppComponent returns null; RxErrorHandlerProvider below does the same for the
     * error handler.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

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

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
