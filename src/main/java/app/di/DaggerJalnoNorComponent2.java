package app.di;

import app.wallpaper.qr.JalnoNorModelContract;
import app.wallpaper.qr.JalnoNorModel_Factory;
import app.wallpaper.qr.JalnoNorPresenter_Factory;
import app.wallpaper.qr.JalnoNorView;
import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorActivity;
import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorModel;
import com.android.dmbz.xiu.app.wallpaper.qr.JalnoNorPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for JalnoNorActivity (QR-code wallpaper editor); the builder takes the activity as its view.
 */
public final class DaggerJalnoNorComponent2 implements JalnoNorComponent {
    private Provider<JalnoNorPresenter> presenterProvider;

    private DaggerJalnoNorComponent2(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        final Provider<JalnoNorModel> modelProvider = DoubleCheck.provider(JalnoNorModel_Factory.create(repositoryManager));
        Provider<JalnoNorModelContract> contractProvider = modelProvider::get;
        Provider<JalnoNorView> viewProvider = InstanceFactory.create(builder.view);
        Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        this.presenterProvider = DoubleCheck.provider(JalnoNorPresenter_Factory.create(contractProvider, viewProvider, errorHandler));
    }

    public static JalnoNorComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(JalnoNorActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    }

    private static final class Builder implements JalnoNorComponent.Builder {
        private AppComponent appComponent;
        private JalnoNorView view;

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder jalnoNorModule(JalnoNorView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public JalnoNorComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, JalnoNorView.class);
            return new DaggerJalnoNorComponent2(this);
        }
    }
}
