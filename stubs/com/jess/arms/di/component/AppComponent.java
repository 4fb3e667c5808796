package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.Retrofit;

/** Stand-in for MVPArms' AppComponent: the app-wide objects every screen's component draws on. */
public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    Gson gson();

    /** Builds the screens' extras caches. */
    default cache.Cache.Factory cacheFactory() {
        return cache.LruCache.FACTORY;
    }

    static Builder builder() {
        return new Builder();
    }

    /** Builds the one app component from the application, its Retrofit and its error listener. */
    final class Builder {
        private Application application;
        private Retrofit retrofit;
        private ResponseErrorListener errorListener;
        private Gson gson;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder retrofit(Retrofit retrofit) {
            this.retrofit = retrofit;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public AppComponent build() {
            if (application == null || retrofit == null || errorListener == null) {
                throw new IllegalStateException("application, retrofit and responseErrorListener must be set");
            }
            final Application app = application;
            final AppManager appManager = AppManager.getAppManager().init(app);
            final RepositoryManager repositoryManager = new RepositoryManager(retrofit);
            final RxErrorHandler errorHandler = RxErrorHandler.builder().with(app).responseErrorListener(errorListener).build();
            final Gson g = gson != null ? gson : new Gson();
            return new AppComponent() {
                @Override
                public Application application() {
                    return app;
                }

                @Override
                public AppManager appManager() {
                    return appManager;
                }

                @Override
                public IRepositoryManager repositoryManager() {
                    return repositoryManager;
                }

                @Override
                public RxErrorHandler rxErrorHandler() {
                    return errorHandler;
                }

                @Override
                public Gson gson() {
                    return g;
                }
            };
        }
    }
}
