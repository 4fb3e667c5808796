/*
 * Connects FoundHomeFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and hooks five clickable views to onViewClicked through
 * debouncing listeners. unbind undoes this by clearing the fields, removing the listeners and
 * dropping the view references. The binding can be cleared once; a second unbind throws.
 */
package com.android.dmbz.xiu.app.found;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FoundHomeFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    private FoundHomeFragment target;

    /**
     * Click-source views are kept only so that unbind can remove their listeners.
     */
    private View viewDefault;
    private View viewRefresh;
    private View viewCollectionMore;
    private View viewAvatarMore;
    private View viewTodayMore;

    @UiThread
    public FoundHomeFragment_ViewBinding(final FoundHomeFragment target, View source) {
        this.target = target;

        // Reused temporary variable for views that also receive a click listener.
        View view;
        // findRequiredViewAsType throws, with the quoted field description in the message, if the
        // id is missing or the view has another type.
        target.mRlTodayRecommend = Utils.findRequiredViewAsType(source, R.id.rl_today_recommend, "field 'mRlTodayRecommend'", RelativeLayout.class);
        target.rvTodayRecommend = Utils.findRequiredViewAsType(source, R.id.rv_today_recommend, "field 'rvTodayRecommend'", RecyclerView.class);
        target.mRlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'mRlAvatar'", RelativeLayout.class);
        target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rvAvatar'", RecyclerView.class);
        target.mRlCollection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'mRlCollection'", RelativeLayout.class);
        target.rvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'rvCollection'", RecyclerView.class);
        target.mRlHotCategory = Utils.findRequiredViewAsType(source, R.id.rl_hot_category, "field 'mRlHotCategory'", RelativeLayout.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        // ll_default is both a field and a click source, so it is looked up once, cast for the
        // field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        viewDefault = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The "more" buttons and btn_refresh are click-only and are not stored in the fragment.
        view = Utils.findRequiredView(source, R.id.tv_today_more, "method 'onViewClicked'");
        viewTodayMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_avatar_more, "method 'onViewClicked'");
        viewAvatarMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collection_more, "method 'onViewClicked'");
        viewCollectionMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FoundHomeFragment target = this.target;
        // Guards against a repeated unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are reset, so a later call fails the check
        // above.
        this.target = null;

        target.mRlTodayRecommend = null;
        target.rvTodayRecommend = null;
        target.mRlAvatar = null;
        target.rvAvatar = null;
        target.mRlCollection = null;
        target.rvCollection = null;
        target.mRlHotCategory = null;
        target.rvCategory = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;

        // Listeners are removed because the anonymous listeners capture target and would keep the
        // fragment reachable from the views.
        viewDefault.setOnClickListener(null);
        viewDefault = null;
        viewTodayMore.setOnClickListener(null);
        viewTodayMore = null;
        viewAvatarMore.setOnClickListener(null);
        viewAvatarMore = null;
        viewCollectionMore.setOnClickListener(null);
        viewCollectionMore = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
