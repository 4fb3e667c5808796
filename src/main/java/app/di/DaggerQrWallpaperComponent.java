package app.di;

import app.wallpaper.qr.QrWallpaperModelContract;
import app.wallpaper.qr.QrWallpaperModel_Factory;
import app.wallpaper.qr.QrWallpaperPresenter_Factory;
import app.wallpaper.qr.QrWallpaperView;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperModel;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Object graph for QrWallpaperActivity (QR-code wallpaper editor); the builder takes the activity as its view.
 */
public final class DaggerQrWallpaperComponent implements QrWallpaperComponent {
    private Provider<QrWallpaperPresenter> presenterProvider;

    private DaggerQrWallpaperComponent(Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        Provider<IRepositoryManager> repositoryManager = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        final Provider<QrWallpaperModel> modelProvider = DoubleCheck.provider(QrWallpaperModel_Factory.create(repositoryManager));
        Provider<QrWallpaperModelContract> contractProvider = modelProvider::get;
        Provider<QrWallpaperView> viewProvider = InstanceFactory.create(builder.view);
        Provider<RxErrorHandler> errorHandler = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        this.presenterProvider = DoubleCheck.provider(QrWallpaperPresenter_Factory.create(contractProvider, viewProvider, errorHandler));
    }

    public static QrWallpaperComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(QrWallpaperActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    }

    private static final class Builder implements QrWallpaperComponent.Builder {
        private AppComponent appComponent;
        private QrWallpaperView view;

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder qrWallpaperModule(QrWallpaperView view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public QrWallpaperComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(view, QrWallpaperView.class);
            return new DaggerQrWallpaperComponent(this);
        }
    }
}
