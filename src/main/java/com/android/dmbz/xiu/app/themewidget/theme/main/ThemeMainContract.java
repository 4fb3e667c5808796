/*
 * Pairs the theme-list screen's view callbacks with the model's single paged query, so the
 * presenter can fetch pages from the model and push each outcome to the view without either side
 * depending on the other's concrete class.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.ThemeListResp;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ThemeMainContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void killMyself();

        void launchActivity(@NonNull Intent intent);


        /* ----------------本处拓展-------------- */
        @Override
        void showMessage(@NonNull String message);

        void showLoading();

        void hideLoading();

        void hasMore(boolean hasMore);

        @Override
        void onError(Throwable throwable);

        /**
         * Receives the whole accumulated list together with the index and count of the items just
         * appended, so the adapter can update only that range.
         */
        void onSuccess(List<ThemeInfo> themeList, int startPos, int itemCount);

        void onFailed();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即Model是如何获取数据的
    interface Model extends IModel {
        Observable<ThemeListResp> doQueryThemeList(BaseQueryReq req);

        @Override
        void onDestroy();

    }
}
