/*
 * Butter Knife binding for HotTopicActivity: the constructor finds every bound view in the given
 * root, failing if one is missing or of the wrong type, and wires three clickable views to
 * activity.onClick. unbind clears those fields and listeners, and a second call throws.
 */
package com.android.dmbz.xiu.app.hottopic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.android.dmbz.xiu.widget.nestScrollLayout.NestedScrollingParent2LayoutImpl2;
import com.nordedor.xiu.R;

public class HotTopicActivity_ViewBinding implements Unbinder {
    private HotTopicActivity activity;
    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View firstInTopicView;
    private View backView;
    private View joinTopicView;

    @UiThread
    public HotTopicActivity_ViewBinding(HotTopicActivity activity, View v) {
        this.activity = activity;
        activity.ivTopBg = Utils.findRequiredViewAsType(v, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        activity.tvTopTopicTitle = Utils.findRequiredViewAsType(v, R.id.tv_topic_title_top, "field 'tvTopTopicTitle'", TextView.class);
        activity.llTopicSummry = Utils.findRequiredViewAsType(v, R.id.ll_topic_summry, "field 'llTopicSummry'", LinearLayout.class);
        activity.ivTopicImage = Utils.findRequiredViewAsType(v, R.id.iv_topic_image, "field 'ivTopicImage'", ImageView.class);
        activity.tvTopicTitle = Utils.findRequiredViewAsType(v, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
        activity.tvTopicJoinSum = Utils.findRequiredViewAsType(v, R.id.tv_topic_join_sum, "field 'tvTopicJoinSum'", TextView.class);
        activity.tvTopicDescription = Utils.findRequiredViewAsType(v, R.id.tv_topic_description, "field 'tvTopicDescription'", TextView.class);
        activity.rvHotTopic = Utils.findRequiredViewAsType(v, R.id.rv_hot_topic, "field 'rvHotTopic'", RecyclerView.class);
        activity.nestLayout = Utils.findRequiredViewAsType(v, R.id.nested_layout, "field 'nestLayout'", NestedScrollingParent2LayoutImpl2.class);
        activity.ivMyAvatar = Utils.findRequiredViewAsType(v, R.id.iv_my_avatar, "field 'ivMyAvatar'", CircleImageView.class);
        activity.rlTopicEmpty = Utils.findRequiredViewAsType(v, R.id.ll_topic_empty, "field 'rlTopicEmpty'", RelativeLayout.class);
        // ivFirstInTopic is both a bound field and a click source, so it is found untyped, then
        // cast, and that same view gets the listener.
        View view = Utils.findRequiredView(v, R.id.iv_first_in_topic, "field 'ivFirstInTopic' and method 'onClick'");
        activity.ivFirstInTopic = Utils.castView(view, R.id.iv_first_in_topic, "field 'ivFirstInTopic'", ImageView.class);
        firstInTopicView = view;
        // DebouncingOnClickListener ignores repeated clicks that come in quick succession before
        // passing one on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        // The back and join views are not fields; they are looked up only to attach onClick.
        view = Utils.findRequiredView(v, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(v, R.id.ll_join_topic, "method 'onClick'");
        joinTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HotTopicActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields releases the activity's references to the view tree.
        this.activity = null;
        activity.ivTopBg = null;
        activity.tvTopTopicTitle = null;
        activity.llTopicSummry = null;
        activity.ivTopicImage = null;
        activity.tvTopicTitle = null;
        activity.tvTopicJoinSum = null;
        activity.tvTopicDescription = null;
        activity.rvHotTopic = null;
        activity.nestLayout = null;
        activity.ivMyAvatar = null;
        activity.rlTopicEmpty = null;
        activity.ivFirstInTopic = null;
        firstInTopicView.setOnClickListener(null);
        firstInTopicView = null;
        backView.setOnClickListener(null);
        backView = null;
        joinTopicView.setOnClickListener(null);
        joinTopicView = null;
    }
}
