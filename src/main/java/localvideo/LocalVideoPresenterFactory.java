package localvideo;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoPresenter;
import com.android.dmbz.xiu.app.localfile.video.LocalVideoPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Makes a new LocalVideoPresenter, then injects the error handler. */
public final class LocalVideoPresenterFactory implements Factory<LocalVideoPresenter> {
    private final Provider<LocalVideo> modelProvider;
    private final Provider<LocalVideoSource> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public LocalVideoPresenterFactory(Provider<LocalVideo> modelProvider, Provider<LocalVideoSource> viewProvider,
                                      Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static LocalVideoPresenterFactory create(Provider<LocalVideo> modelProvider, Provider<LocalVideoSource> viewProvider,
                                                    Provider<RxErrorHandler> errorHandlerProvider) {
        return new LocalVideoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public LocalVideoPresenter get() {
        LocalVideoPresenter presenter = new LocalVideoPresenter(modelProvider.get(), viewProvider.get());
        LocalVideoPresenter_MembersInjector.injectRxErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }
}
