/*
 * Provides a Dialog base that inflates a subclass's layout, binds its views with ButterKnife and
 * then runs setup hooks in a fixed order: bindListeners, initData, initView. The default hooks
 * call several no-op methods, so a subclass can override whichever name it uses. dismiss runs
 * onDismissed and then onRelease after the window closes.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.nordedor.xiu.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Activity activity) {
        super(activity, R.style.AlertDialog);
        this.activity6 = this.activity = activity;
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity6 = this.activity = activity;
    }

    protected Activity activity6;
    // Subclasses read the same activity under this name.
    protected Activity activity;

    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks views up by id inside
        // it. Outside touches never cancel, while back-key cancel follows isCancelable().
        setContentView(getLayoutId());
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(false);
        setCancelable(isCancelable());
        bindListeners();
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    // Subclasses name the three hooks differently; the defaults run each family's names in the same slot.
    protected void initView() { initViews(); }

    /**
     * Overriding initData, initView or bindListeners without calling super skips the finer hooks
     * called here.
     */
    protected void initData() { loadData(); setupContent(); refreshContent(); startCountDown(); }

    protected void bindListeners() { findViews(); onPrepare(); initListener(); initListeners(); setupListeners(); setListeners(); }

    protected void initViews() {}
    protected void loadData() {}
    protected void setupContent() {}
    protected void refreshContent() {}
    protected void findViews() {}
    protected void onPrepare() {}
    protected void initListener() {}
    protected void initListeners() {}
    protected void setupListeners() {}
    protected void setListeners() {}
    protected void startCountDown() {}
    protected void onDismissed() {}
    protected void onRelease() {}

    @Override
    public void dismiss() {
        super.dismiss();
        onDismissed();
        onRelease();
    }

}
