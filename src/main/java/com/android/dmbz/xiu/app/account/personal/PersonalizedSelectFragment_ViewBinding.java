/*
 * Connects PersonalizedSelectFragment to its inflated layout. The constructor finds each required
 * view in source, assigns the six tile fields, and wires every clickable view, including the
 * complete button, to the fragment's onViewClicked through a DebouncingOnClickListener. Each
 * clicked view is also kept in a private field so that unbind can later remove its listener.
 * unbind clears the fragment's view fields and all listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.android.dmbz.xiu.app.account.personal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * The fragment that receives clicks; unbind sets it to null, which is how a repeated unbind is
 * detected.
 */
public class PersonalizedSelectFragment_ViewBinding implements Unbinder {
  private PersonalizedSelectFragment target;

  /**
   * This binding keeps its own references to the clicked views so unbind can detach their
   * listeners, including the complete button, which has no field on the fragment.
   */
  private View viewBelow20;

  private View viewBetween2030;

  private View viewBetween3040;

  private View viewAbove40;

  private View viewMale;

  private View viewFemale;

  private View viewCompleteSelect;

  @UiThread
  public PersonalizedSelectFragment_ViewBinding(final PersonalizedSelectFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout;
    // castView then checks that the view is a LinearLayout before the fragment field is set.
    view = Utils.findRequiredView(source, R.id.ll_below_20, "field 'mLlBelow20' and method 'onViewClicked'");
    target.mLlBelow20 = Utils.castView(view, R.id.ll_below_20, "field 'mLlBelow20'", LinearLayout.class);
    viewBelow20 = view;
    // Every listener passes the clicked view itself, so the fragment tells the tiles apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_between_2030, "field 'mLlBetween2030' and method 'onViewClicked'");
    target.mLlBetween2030 = Utils.castView(view, R.id.ll_between_2030, "field 'mLlBetween2030'", LinearLayout.class);
    viewBetween2030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_between_3040, "field 'mLlBetween3040' and method 'onViewClicked'");
    target.mLlBetween3040 = Utils.castView(view, R.id.ll_between_3040, "field 'mLlBetween3040'", LinearLayout.class);
    viewBetween3040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_above_40, "field 'mLlAbove40' and method 'onViewClicked'");
    target.mLlAbove40 = Utils.castView(view, R.id.ll_above_40, "field 'mLlAbove40'", LinearLayout.class);
    viewAbove40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onViewClicked'");
    target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
    target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is wired here: the complete button is looked up but not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_complete_select, "method 'onViewClicked'");
    viewCompleteSelect = view;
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
    PersonalizedSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled, so any later read of them in the fragment sees null
    // rather than a stale view.
    target.mLlBelow20 = null;
    target.mLlBetween2030 = null;
    target.mLlBetween3040 = null;
    target.mLlAbove40 = null;
    target.mLlMale = null;
    target.mLlFemale = null;

    // Each listener captures the fragment, so removing it means the views no longer hold a
    // reference to the fragment.
    viewBelow20.setOnClickListener(null);
    viewBelow20 = null;
    viewBetween2030.setOnClickListener(null);
    viewBetween2030 = null;
    viewBetween3040.setOnClickListener(null);
    viewBetween3040 = null;
    viewAbove40.setOnClickListener(null);
    viewAbove40 = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewCompleteSelect.setOnClickListener(null);
    viewCompleteSelect = null;
  }
}
