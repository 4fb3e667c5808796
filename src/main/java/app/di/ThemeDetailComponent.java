/*
 * Wires ThemeDetailActivity's presenter from the AppComponent and a ThemeDetailModule.
 * ThemeDetailModel_Factory builds the concrete ThemeDetailModel from the repository manager.
 * ThemeDetailModelFactory passes that model through the module to obtain a
 * ThemeDetailContract.Model, and ThemeDetailViewFactory obtains the ThemeDetailContract.View from
 * the same module. ThemeDetailPresenter_Factory then combines the contract model, the view and the
 * RxErrorHandler. Each of those four steps is memoized by DoubleCheck, and inject() hands the
 * resulting presenter to the activity.
 */
package app.di;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailContract;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailModel;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailModel_Factory;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailPresenter;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailPresenter_Factory;
import com.jess.arms.base.BaseActivity_MembersInjector;

import com.jess.arms.di.component.AppComponent;
import app.provider.ThemeDetailModelFactory;
import app.provider.ThemeDetailModule;
import app.provider.ThemeDetailViewFactory;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ThemeDetailComponent implements ThemeDetailInjector {
    /**
     * Adapter yielding the AppComponent's IRepositoryManager, which is consumed only by
     * ThemeDetailModel_Factory.
     */
    private UserInfoProvider userInfoProvider;
    private Provider<ThemeDetailModel> themeDetailModelProvider;
    /**
     * Holds the contract-typed model that the presenter factory takes. It is produced from the
     * module and the concrete model provider above.
     */
    private Provider<ThemeDetailContract.Model> themeDetailContractModelProvider;
    private Provider<ThemeDetailContract.View> themeDetailViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private Provider<ThemeDetailPresenter> themeDetailPresenterProvider;
    private ThemeDetailComponent(Builder builder) {
        initialize(builder);
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Order matters because each create call takes providers assigned on earlier lines. The
     * concrete model must precede the contract model, and both the contract model and the view
     * must precede the presenter.
     */
    private void initialize(final Builder builder) {
        this.userInfoProvider = new UserInfoProvider(builder.appComponent);
        this.themeDetailModelProvider = DoubleCheck.provider(ThemeDetailModel_Factory.create(userInfoProvider));
        this.themeDetailContractModelProvider = DoubleCheck.provider(ThemeDetailModelFactory.create(builder.themeDetailModule, themeDetailModelProvider));
        this.themeDetailViewProvider = DoubleCheck.provider(ThemeDetailViewFactory.create(builder.themeDetailModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // The presenter factory receives the contract model, not the concrete ThemeDetailModel.
        this.themeDetailPresenterProvider = DoubleCheck.provider(ThemeDetailPresenter_Factory.create(themeDetailContractModelProvider, themeDetailViewProvider, rxErrorHandlerProvider));
    }
    
    /**
     * The memoized provider returns the same ThemeDetailPresenter for every activity injected by
     * this component.
     */
    @Override
    public void inject(ThemeDetailActivity activity) {
        injectThemeDetailActivity(activity);
    }
    
    private ThemeDetailActivity injectThemeDetailActivity(ThemeDetailActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, themeDetailPresenterProvider.get());
        return instance;
    }
    
    public static final class Builder {
        private AppComponent appComponent;
        
        private ThemeDetailModule themeDetailModule;
        
        private Builder() {
        }
        
        public ThemeDetailInjector build() {
            // Validates the module before the AppComponent, so an empty builder fails naming
            // ThemeDetailModule.
            if (themeDetailModule == null) {
                throw new IllegalStateException(ThemeDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ThemeDetailComponent(this);
        }
        
        /**
         * Null is rejected here with NullPointerException. The same module instance later feeds
         * both the contract-model factory and the view factory.
         */
        public Builder themeDetailModule(ThemeDetailModule themeDetailModule) {
            this.themeDetailModule = Preconditions.checkNotNull(themeDetailModule);
            return this;
        }
        
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
    
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;
        
        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Queries the AppComponent for its RxErrorHandler on each get() and turns null into a
         * NullPointerException.
         */
        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class UserInfoProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;
        
        UserInfoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        
        /**
         * Returns the repository manager with the same per-call null check.
         */
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
