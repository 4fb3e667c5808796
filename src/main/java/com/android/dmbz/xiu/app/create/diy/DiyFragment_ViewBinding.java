/*
 * Connects DiyFragment's view fields to the inflated layout and sends clicks on ll_default,
 * ll_album and btn_refresh to its onClick through debouncing listeners. unbind undoes both and may
 * run only once per binding.
 */
package com.android.dmbz.xiu.app.create.diy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class DiyFragment_ViewBinding implements Unbinder {
    private DiyFragment target;

    /**
     * Each clicked view is kept here so that unbind can remove its listener.
     */
    private View view2131232289;

    private View view2131232255;

    private View view2131230986;

    /**
     * Each required lookup throws when its id is missing from source, so the layout must contain
     * all six views.
     */
    @UiThread
    public DiyFragment_ViewBinding(final DiyFragment target, View source) {
        this.target = target;

        View view;
        target.tlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTopTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // ll_default is both a field and a click target, so one lookup feeds both the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        view2131232289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onClick'");
        target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
        view2131232255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLvAlbum = Utils.findRequiredViewAsType(source, R.id.album_list_view, "field 'mLvAlbum'", ListView.class);
        target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
        // btn_refresh has no field on the fragment; it is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
        view2131230986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears target first so that a second call throws IllegalStateException, then nulls the six
     * fields and detaches the three listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tlTopTab = null;
        target.viewPager = null;
        target.llDefault = null;
        target.llAlbum = null;
        target.mLvAlbum = null;
        target.mTvPrompt = null;

        view2131232289.setOnClickListener(null);
        view2131232289 = null;
        view2131232255.setOnClickListener(null);
        view2131232255 = null;
        view2131230986.setOnClickListener(null);
        view2131230986 = null;

    }
}
