/*
 * Connects an InteractionWallpaperActivity to the views of an inflated layout. The constructor
 * looks up each view by id, stores it in the activity's fields and attaches click listeners, and
 * unbind reverses this. Five clickable views all route to the activity's single
 * onViewClicked(View) handler. The binding keeps its own references to those views so it can
 * detach their listeners later. unbind may be called only once per instance.
 */
package com.android.dmbz.xiu.app.wallpaper.interaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.nordedor.xiu.R;

public class InteractionWallpaperActivity_ViewBinding implements Unbinder
{
    /**
     * Runs on the UI thread, with source as the root that holds every id below. Each lookup is
     * required, so a layout missing any of these ids makes construction fail instead of leaving a
     * field null.
     */
    @UiThread
    public InteractionWallpaperActivity_ViewBinding(final InteractionWallpaperActivity target, View source)
    {
        this.target = target;
        View view;
        // findRequiredViewAsType also checks the view's class, so an id bound to a different
        // widget type fails here with the quoted field name in the message.
        target.mBannerWallpaper = Utils.findRequiredViewAsType(source, R.id.banner_wallpaper, "field 'mBannerWallpaper'", Banner.class);
        target.mIvDesktop = Utils.findRequiredViewAsType(source, R.id.iv_interaction_desktop, "field 'mIvDesktop'", ImageView.class);
        target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_interaction_lock, "field 'mIvLock'", ImageView.class);
        target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download_picture, "field 'mLlDownload'", LinearLayout.class);
        target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
        // tv_set is both a field and a click target. It is fetched once as a plain View, cast for
        // the field, and also kept in tvSetView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'onViewClicked'");
        target.mTvSet = Utils.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
        tvSetView = view;
        // Debounced clicks: a tap that arrives while an earlier click is still pending is dropped,
        // and the handler receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guide, "field 'mLlGuide' and method 'onViewClicked'");
        target.mLlGuide = Utils.castView(view, R.id.ll_guide, "field 'mLlGuide'", LinearLayout.class);
        llGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_scroll_guide, "field 'mIvGuide'", LottieAnimationView.class);
        // Back, course and download have no activity field; the binding holds them only to clear
        // their listeners in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course, "method 'onViewClicked'");
        courseView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's view fields, then removes each listener so the views stop referencing
     * the activity through the anonymous listeners.
     */
    @CallSuper
    @Override
    public void unbind()
    {
        InteractionWallpaperActivity target = this.target;
        // A second call finds target already null and throws instead of repeating the cleanup.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBannerWallpaper = null;
        target.mIvDesktop = null;
        target.mIvLock = null;
        target.mLlDownload = null;
        target.mLine = null;
        target.mTvSet = null;
        target.mLlGuide = null;
        target.mIvGuide = null;

        tvSetView.setOnClickListener(null);
        tvSetView = null;
        llGuideView.setOnClickListener(null);
        llGuideView = null;
        backView.setOnClickListener(null);
        backView = null;
        courseView.setOnClickListener(null);
        courseView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }

    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private InteractionWallpaperActivity target;

    private View tvSetView;

    private View llGuideView;

    private View backView;

    private View courseView;

    private View downloadView;
}
