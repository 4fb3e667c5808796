package com.chanven.lib.cptr;

import android.view.View;

/** Stand-in for cptr's PtrHandler. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
