/*
 * Connects PersonalizedActivity to its inflated views: the constructor finds each view by id under
 * a root view, writes the typed views into the activity's fields and routes clicks on seven views
 * to onViewClicked. It keeps its own reference to every clicked view, including the two gender
 * containers that have no field in the activity, so that unbind can detach their listeners. unbind
 * clears all of this and throws if called again.
 */
package com.android.dmbz.xiu.app.personalized;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PersonalizedActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null is what marks the bindings as already cleared.
     */
    private PersonalizedActivity target;

    private View skipView;

    private View ageBelow20View;

    private View age2030View;

    private View age3040View;

    private View above40View;

    /**
     * maleView and femaleView are held only here, since the activity has no field for rl_male or
     * rl_female.
     */
    private View maleView;

    private View femaleView;

    @UiThread
    public PersonalizedActivity_ViewBinding(PersonalizedActivity target, View source) {
        this.target = target;

        // The required lookups throw when the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.mTvAgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_age_title, "field 'mTvAgeTitle'", TextView.class);
        // The view is fetched once and then cast, because it serves both as the mTvSkip field and
        // as a click source.
        View view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipView = view;
        // DebouncingOnClickListener drops further clicks from any debounced view until its queued
        // re-enable runs on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
        target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_below_20, "field 'mLlBelow20' and method 'onViewClicked'");
        target.mLlBelow20 = Utils.castView(view, R.id.ll_below_20, "field 'mLlBelow20'", RelativeLayout.class);
        ageBelow20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_between_2030, "field 'mLl2030' and method 'onViewClicked'");
        target.mLl2030 = Utils.castView(view, R.id.ll_between_2030, "field 'mLl2030'", RelativeLayout.class);
        age2030View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_between_3040, "field 'mLl3040' and method 'onViewClicked'");
        target.mLl3040 = Utils.castView(view, R.id.ll_between_3040, "field 'mLl3040'", RelativeLayout.class);
        age3040View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_above_40, "field 'mLlAbove40' and method 'onViewClicked'");
        target.mLlAbove40 = Utils.castView(view, R.id.ll_above_40, "field 'mLlAbove40'", RelativeLayout.class);
        above40View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up only for its click.
        view = Utils.findRequiredView(source, R.id.rl_male, "method 'onViewClicked'");
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_female, "method 'onViewClicked'");
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalizedActivity target = this.target;
        // Calling unbind twice fails here instead of touching views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later use of them in the activity
        // sees null.
        target.mTvAgeTitle = null;
        target.mTvSkip = null;
        target.mTvMale = null;
        target.mTvFemale = null;
        target.mLlBelow20 = null;
        target.mLl2030 = null;
        target.mLl3040 = null;
        target.mLlAbove40 = null;

        // Each listener is removed before the reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable from the views.
        skipView.setOnClickListener(null);
        skipView = null;
        ageBelow20View.setOnClickListener(null);
        ageBelow20View = null;
        age2030View.setOnClickListener(null);
        age2030View = null;
        age3040View.setOnClickListener(null);
        age3040View = null;
        above40View.setOnClickListener(null);
        above40View = null;
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
    }
}
