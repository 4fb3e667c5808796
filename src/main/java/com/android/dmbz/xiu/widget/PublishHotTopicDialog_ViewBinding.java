/*
 * Binds PolicyHotTopic's editor views into PublishHotTopicDialog's four fields and routes the
 * publish and back controls to onViewClicked; unbind reverses both. findRequiredViewAsType fails
 * at bind time if an id is missing or the view is not the stated class. Once binding succeeds, the
 * dialog's fields are therefore non-null. The two click listeners debounce rapid repeat taps.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PublishHotTopicDialog_ViewBinding implements Unbinder {
    private PublishHotTopicDialog target;

    private View publishNowView;
    private View topicBackView;

    @UiThread
    public PublishHotTopicDialog_ViewBinding(PublishHotTopicDialog target, View source) {
        this.target = target;

        View view;
        // The dialog's findViews and setupContent read these fields, so binding has to happen
        // before those methods run.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_video_content, "field 'mEtContent'", EditText.class);
        target.mTvRelativeTopic = Utils.findRequiredViewAsType(source, R.id.tv_relative_topic, "field 'mTvRelativeTopic'", TextView.class);
        target.mTvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'mTvTotalSum'", TextView.class);
        target.mIvCreateImage = Utils.findRequiredViewAsType(source, R.id.iv_create_image, "field 'mIvCreateImage'", ImageView.class);
        // Only views with click handlers are kept in fields, so that unbind can detach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_publish_now, "method 'onViewClicked'");
        publishNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_topic_back, "method 'onViewClicked'");
        topicBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the dialog's views can still be cleared after
        // this.target is nulled.
        PublishHotTopicDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the dialog's references to the bound views, so later use of these fields reads
        // null.
        target.mEtContent = null;
        target.mTvRelativeTopic = null;
        target.mTvTotalSum = null;
        target.mIvCreateImage = null;

        // Removing the listeners stops the captured target from receiving clicks after unbind.
        publishNowView.setOnClickListener(null);
        publishNowView = null;
        topicBackView.setOnClickListener(null);
        topicBackView = null;
    }
}
