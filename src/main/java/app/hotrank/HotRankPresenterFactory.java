package app.hotrank;

import dh.b_2;
import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankPresenterFactory implements b_2<HotRankPresenter> {

    private final a_2<HotRankDataSource> modelProvider;
    private final a_2<HotRankView> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;

    public HotRankPresenterFactory(a_2<HotRankDataSource> modelProvider, a_2<HotRankView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public HotRankPresenter get() {
        // Each call builds a new presenter and reads all three stored arguments again.
        return newInstance(modelProvider, viewProvider, errorHandlerProvider);
    }


    public static HotRankPresenterFactory create(a_2<HotRankDataSource> modelProvider, a_2<HotRankView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        return new HotRankPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The error handler is set only after the constructor returns. HotRankPresenter's constructor
     * must therefore not use it.
     */
    public static HotRankPresenter newInstance(a_2<HotRankDataSource> modelProvider, a_2<HotRankView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider){
        HotRankPresenter _HotRankPresenter = new HotRankPresenter(modelProvider.get(), viewProvider.get());
        // Skipping this step leaves the presenter without an error handler. No other step here
        // sets it.
        HotRankPresenter_MembersInjector.injectErrorHandler(_HotRankPresenter, errorHandlerProvider.get());
        return _HotRankPresenter;
    }

}
