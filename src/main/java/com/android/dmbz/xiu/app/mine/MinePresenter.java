/*
 * Presenter that connects the mine model contract to its view. Apart from lifecycle cleanup, it
 * only sends one analytics event: an access log for the history tab.
 */
package com.android.dmbz.xiu.app.mine;

import app.log.LogReporter;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.jess.arms.mvp.BasePresenter;

import mine.MineModelContract;
import mine.MineView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MinePresenter extends BasePresenter<MineModelContract, MineView> {
    RxErrorHandler mErrorHandler;

    public MinePresenter(MineModelContract model, MineView rootView) {
        super(model, rootView);
    }

    // Reports an access event for the "history" tab.
    public void sendHistoryLog() {
        // A new builder is made on each call and sent through the shared LogReporter instance. The
        // type code is the ordinal of ACCESS, so reordering that enum changes the value reported.
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .startEvPath("history")
                .withTypeCode(TAB_OPERATE.ACCESS.ordinal())
                .withPosition(1)
                .withUrlType("save_columns_log")
                .report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
