package rank;

import com.android.dmbz.xiu.app.rank.list.RankListPresenter;
import com.android.dmbz.xiu.app.rank.list.RankListPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Provider of RankListPresenter; each get() builds a new presenter and nothing is cached.
 */
public final class RankListPresenterFactory implements dh.b_2<RankListPresenter> {

    private final eh.a_2<RankDataSource> repositoryProvider;
    private final eh.a_2<RankView> viewProvider;
    private final eh.a_2<RxErrorHandler> errorHandlerProvider;

    public RankListPresenterFactory(eh.a_2<RankDataSource> repositoryProvider, eh.a_2<RankView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static RankListPresenterFactory create(eh.a_2<RankDataSource> repositoryProvider, eh.a_2<RankView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        return new RankListPresenterFactory(repositoryProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The repository and view go in through the constructor. The error handler is set only after
     * construction, so the presenter constructor cannot use it.
     */
    public static RankListPresenter newInstance(eh.a_2<RankDataSource> repositoryProvider, eh.a_2<RankView> viewProvider, eh.a_2<RxErrorHandler> errorHandlerProvider) {
        RankListPresenter presenter = new RankListPresenter(repositoryProvider.get(), viewProvider.get());
        RankListPresenter_MembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }

    @Override
    public RankListPresenter get() {
        return newInstance(repositoryProvider, viewProvider, errorHandlerProvider);
    }
}
