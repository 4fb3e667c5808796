/*
 * Declares the MVP contract for the theme detail screen. The presenter reports results to View
 * through onSuccess, which receives the fetched widget list, or onFailed. Model fetches that list
 * as an Observable.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.req.WidgetListInfoReq;
import com.android.dmbz.xiu.model.resp.WidgetListResp;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ThemeDetailContract {

    interface View extends IView {

        /**
         * Called on request errors and on responses without usable data.
         */
        void onFailed();
        void onSuccess(List<WidgetListInfo> mWidgetList);

        void killMyself();

        void hideLoading();

        void showLoading();

        @Override
        void showMessage(@NonNull String message);

        void launchActivity(@NonNull Intent intent);

        @Override
        void onError(Throwable e);
    }

    interface Model extends IModel {
        /**
         * Returns a stream that emits the server response for the given request.
         */
        Observable<WidgetListResp> doQueryWidgetList(WidgetListInfoReq req);

        @Override
        void onDestroy();
    }
}
