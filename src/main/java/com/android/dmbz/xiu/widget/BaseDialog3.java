/*
 * Base for dialogs built from a layout with ButterKnife-bound fields, using the AlertDialog style.
 * onCreate fixes the order: inflate the layout returned by getLayoutId, bind fields, block cancel
 * on outside touch, then call initViews, initData and initListeners.
 */
package com.android.dmbz.xiu.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.nordedor.xiu.R;

/**
 * @desc 对话框基类
 */
public abstract class BaseDialog3 extends Dialog {
    /**
     * 构造器
     *
     * @param context 上下文
     */
    public BaseDialog3(@NonNull Context context) {
        super(context, R.style.AlertDialog);
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(-1));
        // Binding must follow setContentView so the annotated views exist, and must precede the
        // init hooks that use them.
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(false);
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化组件
     */
    protected abstract void initViews();


    /**
     * 初始化数据,设置界面数据
     */
    protected abstract void initData();

    /**
     * 初始化控件事件
     */
    protected abstract void initListeners();

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId(int layoutId);
}
