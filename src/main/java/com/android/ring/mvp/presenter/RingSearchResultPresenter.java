/*
 * BasePresenter over RingContractModel and RingView. Its only behaviour of its own is dropping its
 * RxErrorHandler reference in onDestroy after the base cleanup.
 */
package com.android.ring.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import contract.RingContractModel;
import contract.RingView;

/**
 * 铃声 搜索结果 列表 逻辑
 */
public class RingSearchResultPresenter extends BasePresenter<RingContractModel, RingView> {

    RxErrorHandler rxErrorHandler;


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }
}
