/*
 * Pairs the view and model sides of the widget list screen. The model returns the paged widget
 * list as an Observable, and the view receives loading state, paging and result callbacks.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.AppWidgetListResp;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface WidgetContract {

    /**
     * Outcomes arrive through separate callbacks: onFailed with no details, onError with the
     * cause, and onSuccess with the items and the page numbers used.
     */
    interface View extends IView {

        void launchActivity(@NonNull Intent intent);

        void killMyself();

        void showLoading();

        void hideLoading();

        @Override
        void showMessage(@NonNull String message);

        //是否还有更多数据
        void hasMore(boolean hasMore);

        //获取数据异常
        void onFailed();

        //获取数据错误处理
        @Override
        void onError(Throwable throwable);

        //获取数据成功
        void onSuccess(List<WidgetListInfo> mData, int pageNo, int pageSize);
    }

    interface Model extends IModel {
        Observable<AppWidgetListResp> doQueryWidgetList(BaseQueryReq baseQueryReq);

        @Override
        void onDestroy();
    }
}
