/*
 * Wires the skin settings screen's seven views into its fields and routes taps on seven views to
 * its single onClick, and unbind undoes both. The constructor looks up each view by id in the
 * given root. The clickable views are also kept in this object's own fields so unbind can clear
 * their listeners. unbind may run only once; a second call throws.
 */
package com.android.dmbz.xiu.app.setskin.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SkinSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where it serves as the already-unbound marker.
     */
    private SkinSettingActivity target;

    /**
     * Each of these holds a clicked view only so unbind can remove its listener.
     */
    private View rlSwitchWxSkinView;
    private View rlSwitchQqSkinView;
    private View rlSavePowerView;
    private View rlUseStateView;
    private View rlAutoStartView;
    private View rlFloatView;
    private View ivBackView;

    /**
     * Must run on the main thread, as it touches views.
     */
    @UiThread
    public SkinSettingActivity_ViewBinding(final SkinSettingActivity target, View source) {
        this.target = target;

        View view = source;
        // A missing id or a view of another type makes the lookup throw, so the layout must keep
        // all seven ids.
        target.mIvSwitchWxSkin = Utils.findRequiredViewAsType(view, R.id.switch_wx_skin, "field 'mIvSwitchWxSkin'", ImageView.class);
        target.mIvSwitchQQSkin = Utils.findRequiredViewAsType(view, R.id.switch_qq_skin, "field 'mIvSwitchQQSkin'", ImageView.class);
        target.mSbWxSkin = Utils.findRequiredViewAsType(view, R.id.sk_wx_skin, "field 'mSbWxSkin'", SeekBar.class);
        target.mSbQqSkin = Utils.findRequiredViewAsType(view, R.id.sk_qq_skin, "field 'mSbQqSkin'", SeekBar.class);
        target.mTvWxSkinProgress = Utils.findRequiredViewAsType(view, R.id.tv_wx_skin_progress, "field 'mTvWxSkinProgress'", TextView.class);
        target.mTvQQSkinProgress = Utils.findRequiredViewAsType(view, R.id.tv_qq_skin_progress, "field 'mTvQQSkinProgress'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(view, R.id.tv_note, "field 'mTvNote'", TextView.class);

        // These rows have no fields on the activity; only their clicks are wired.
        view = Utils.findRequiredView(source, R.id.rl_switch_wx_skin, "method 'onClick'");
        rlSwitchWxSkinView = view;
        // The debouncing listener drops taps that arrive before the main thread has run the
        // re-enable it posts after a handled click, so a quick double tap toggles a switch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Every row routes to the same onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.rl_switch_qq_skin, "method 'onClick'");
        rlSwitchQqSkinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_save_power, "method 'onClick'");
        rlSavePowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_use_state, "method 'onClick'");
        rlUseStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_auto_start, "method 'onClick'");
        rlAutoStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_float, "method 'onClick'");
        rlFloatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The back button goes through the same handler, which finishes the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinSettingActivity target = this.target;
        // Fails fast on a second unbind instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binding as used.
        this.target = null;

        target.mIvSwitchWxSkin = null;
        target.mIvSwitchQQSkin = null;
        target.mSbWxSkin = null;
        target.mSbQqSkin = null;
        target.mTvWxSkinProgress = null;
        target.mTvQQSkinProgress = null;
        target.mTvNote = null;

        // Listeners are detached before the references are dropped, since afterwards the views
        // could no longer be reached.
        rlSwitchWxSkinView.setOnClickListener(null);
        rlSwitchWxSkinView = null;
        rlSwitchQqSkinView.setOnClickListener(null);
        rlSwitchQqSkinView = null;
        rlSavePowerView.setOnClickListener(null);
        rlSavePowerView = null;
        rlUseStateView.setOnClickListener(null);
        rlUseStateView = null;
        rlAutoStartView.setOnClickListener(null);
        rlAutoStartView = null;
        rlFloatView.setOnClickListener(null);
        rlFloatView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
