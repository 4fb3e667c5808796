/*
 * Dagger factory that assembles ImmersionPlayPresenter objects in two ordered steps. The video
 * service and view go in through the constructor. The RxErrorHandler is set afterwards by the
 * generated members injector. A presenter is returned only after both steps finish. Every get()
 * builds a new presenter and reads all three providers again, so how often instances are shared
 * depends on those providers.
 */
package app.immersion;

import com.android.dmbz.xiu.app.play.ImmersionPlayPresenter;
import com.android.dmbz.xiu.app.play.ImmersionPlayPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ImmersionPlayPresenterFactory implements dagger.internal.Factory<ImmersionPlayPresenter> {

    private final javax.inject.Provider<VideoService> videoServiceProvider;
    private final javax.inject.Provider<ImmersionPlayView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    /**
     * The providers are only stored, not resolved, so nothing is fetched until provideInstance
     * runs.
     */
    public ImmersionPlayPresenterFactory(javax.inject.Provider<VideoService> videoServiceProvider, javax.inject.Provider<ImmersionPlayView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.videoServiceProvider = videoServiceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static ImmersionPlayPresenterFactory create(javax.inject.Provider<VideoService> videoServiceProvider, javax.inject.Provider<ImmersionPlayView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new ImmersionPlayPresenterFactory(videoServiceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Injection has to follow construction because the injector needs the built object. The
     * presenter's constructor therefore cannot rely on the error handler already being set.
     */
    public static ImmersionPlayPresenter provideInstance(javax.inject.Provider<VideoService> videoServiceProvider, javax.inject.Provider<ImmersionPlayView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        ImmersionPlayPresenter result = new ImmersionPlayPresenter(videoServiceProvider.get(), viewProvider.get());
        ImmersionPlayPresenter_MembersInjector.injectRxErrorHandler(result, errorHandlerProvider.get());
        return result;
    }

    @Override
    public ImmersionPlayPresenter get() {
        return provideInstance(videoServiceProvider, viewProvider, errorHandlerProvider);
    }
}
