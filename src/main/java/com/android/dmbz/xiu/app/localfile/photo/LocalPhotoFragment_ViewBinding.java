package com.android.dmbz.xiu.app.localfile.photo;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalPhotoFragment_ViewBinding implements Unbinder {
    private LocalPhotoFragment target;

    private View albumView;
    private View sureView;
    private View sureStaticView;
    private View sureDynamicView;

    @UiThread
    public LocalPhotoFragment_ViewBinding(final LocalPhotoFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mGridPhoto = Utils.findRequiredViewAsType(source, R.id.album_photo_gv, "field 'mGridPhoto'", GridView.class);
        target.mLvAlbum = Utils.findRequiredViewAsType(source, R.id.album_list_view, "field 'mLvAlbum'", ListView.class);
        view = Utils.findRequiredView(source, R.id.album_btn, "field 'mBtnAlbum' and method 'onViewClick'");
        target.mBtnAlbum = Utils.castView(view, R.id.album_btn, "field 'mBtnAlbum'", TextView.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mViewBottom = Utils.findRequiredView(source, R.id.album_photo_bottom_view, "field 'mViewBottom'");
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.mTextSelectTip = Utils.findRequiredViewAsType(source, R.id.tv_select_image_tip, "field 'mTextSelectTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClick'");
        target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure_static, "field 'mBtnSureStatic' and method 'onViewClick'");
        target.mBtnSureStatic = Utils.castView(view, R.id.btn_sure_static, "field 'mBtnSureStatic'", TextView.class);
        sureStaticView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure_dynamic, "field 'mBtnSureDynamic' and method 'onViewClick'");
        target.mBtnSureDynamic = Utils.castView(view, R.id.btn_sure_dynamic, "field 'mBtnSureDynamic'", TextView.class);
        sureDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mGridPhoto = null;
        target.mLvAlbum = null;
        target.mBtnAlbum = null;
        target.mViewBottom = null;
        target.mLoadingLottie = null;
        target.mTextSelectTip = null;
        target.mBtnSure = null;
        target.mBtnSureStatic = null;
        target.mBtnSureDynamic = null;
        target.mLlEmpty = null;

        albumView.setOnClickListener(null);
        albumView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        sureStaticView.setOnClickListener(null);
        sureStaticView = null;
        sureDynamicView.setOnClickListener(null);
        sureDynamicView = null;
    }
}
