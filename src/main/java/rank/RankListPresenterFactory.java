/*
 * Dagger factory for RankListPresenter. Each get call builds a new presenter from the current
 * RankDataSource and RankView provider values, then sets its error handler through
 * RankListPresenter_MembersInjector. Because the handler is injected after construction, it is not
 * yet set while the constructor runs.
 */
package rank;

import com.android.dmbz.xiu.app.rank.list.RankListPresenter;
import com.android.dmbz.xiu.app.rank.list.RankListPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RankListPresenterFactory implements dagger.internal.Factory<RankListPresenter> {

    private final javax.inject.Provider<RankDataSource> repositoryProvider;
    private final javax.inject.Provider<RankView> viewProvider;
    private final javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

    public RankListPresenterFactory(javax.inject.Provider<RankDataSource> repositoryProvider, javax.inject.Provider<RankView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static RankListPresenterFactory create(javax.inject.Provider<RankDataSource> repositoryProvider, javax.inject.Provider<RankView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        return new RankListPresenterFactory(repositoryProvider, viewProvider, errorHandlerProvider);
    }

    public static RankListPresenter newInstance(javax.inject.Provider<RankDataSource> repositoryProvider, javax.inject.Provider<RankView> viewProvider, javax.inject.Provider<RxErrorHandler> errorHandlerProvider) {
        // Each provider is read once per call, in this order: data source, view, error handler.
        RankListPresenter presenter = new RankListPresenter(repositoryProvider.get(), viewProvider.get());
        // Member injection must follow construction; a presenter built with its constructor
        // directly, without going through newInstance, gets no error handler.
        RankListPresenter_MembersInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        return presenter;
    }

    @Override
    public RankListPresenter get() {
        return newInstance(repositoryProvider, viewProvider, errorHandlerProvider);
    }
}
