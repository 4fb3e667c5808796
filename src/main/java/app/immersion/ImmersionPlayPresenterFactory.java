package app.immersion;

import com.android.dmbz.xiu.app.play.ImmersionPlayPresenter;
import com.android.dmbz.xiu.app.play.ImmersionPlayPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() builds a fresh presenter and pulls every provider again. No instance is cached here.
 */
public final class ImmersionPlayPresenterFactory implements dh.b_2<ImmersionPlayPresenter> {

    private final eh.a_2<VideoService> videoServiceProvider;
    private final eh.a_2<ImmersionPlayView> viewProvider;
    private final eh.a_2<RxErrorHandler> errorHandlerProvider;

    public ImmersionPlayPresenterFactory(eh.a_2<VideoService> videoServiceProvider, eh.a_2<ImmersionPlayView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        this.videoServiceProvider = videoServiceProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static ImmersionPlayPresenterFactory create(eh.a_2<VideoService> videoServiceProvider, eh.a_2<ImmersionPlayView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        return new ImmersionPlayPresenterFactory(videoServiceProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Only the service and view go into the constructor. The error handler is injected after
     * construction, so the presenter's constructor never sees it from this path.
     */
    public static ImmersionPlayPresenter provideInstance(eh.a_2<VideoService> videoServiceProvider, eh.a_2<ImmersionPlayView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        ImmersionPlayPresenter result = new ImmersionPlayPresenter(videoServiceProvider.get(), viewProvider.get());
        ImmersionPlayPresenter_MembersInjector.injectRxErrorHandler(result, errorHandlerProvider.get());
        return result;
    }

    @Override
    public ImmersionPlayPresenter get() {
        return provideInstance(videoServiceProvider, viewProvider, errorHandlerProvider);
    }
}
