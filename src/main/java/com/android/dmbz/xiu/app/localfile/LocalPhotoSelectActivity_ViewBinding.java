/*
 * Connects LocalPhotoSelectActivity's view fields and its one click method to the inflated layout,
 * and undoes this on unbind. The constructor looks up each view by id and stores it, cast, in the
 * target's field. For the title, back, complete and open-button views it also keeps a reference
 * and attaches a debouncing listener that forwards to onViewClick. unbind clears the fields and
 * detaches those four listeners, and a second call throws.
 */
package com.android.dmbz.xiu.app.localfile;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * LocalPhotoSelectActivity 的视图绑定
 */
public class LocalPhotoSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private LocalPhotoSelectActivity target;

    /**
     * This and the other view references below are kept only so unbind can remove their listeners.
     */
    private View viewTitle;

    private View viewBack;

    private View viewComplete;

    private View viewGotoOpen;

    /**
     * Each required lookup throws when its id is missing from source or holds a view of the wrong
     * type. The description string names the field or method involved.
     */
    @UiThread
    public LocalPhotoSelectActivity_ViewBinding(final LocalPhotoSelectActivity target, View source) {
        this.target = target;

        View view;
        // tv_title is resolved from com.beizi.ad.R here, matching the id used by the activity's
        // @BindView and switch. The other ids come from com.nordedor.xiu.R.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClick'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        viewTitle = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mTvSelectImageTip = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_select_image_tip, "field 'mTvSelectImageTip'", TextView.class);
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
        target.mIvBack = Utils.castView(view, com.nordedor.xiu.R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_complete, "field 'mTvComplete' and method 'onViewClick'");
        target.mTvComplete = Utils.castView(view, com.nordedor.xiu.R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mGridPhoto = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.album_photo_gv, "field 'mGridPhoto'", GridView.class);
        target.mLvAlbum = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.album_list_view, "field 'mLvAlbum'", ListView.class);
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.llDefault = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        // The open button has no field in the activity, only the click method, so only its
        // listener reference is kept.
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.btn_goto_open, "method 'onViewClick'");
        viewGotoOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fields can still be cleared through it after the member is
        // nulled.
        LocalPhotoSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the cleanup, so a second call hits the check above and throws.
        this.target = null;

        target.mTvTitle = null;
        target.mTvSelectImageTip = null;
        target.mIvBack = null;
        target.mTvComplete = null;
        target.refreshLayout = null;
        target.mGridPhoto = null;
        target.mLvAlbum = null;
        target.mLoadingLottie = null;
        target.llDefault = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewComplete.setOnClickListener(null);
        viewComplete = null;
        viewGotoOpen.setOnClickListener(null);
        viewGotoOpen = null;
    }
}
