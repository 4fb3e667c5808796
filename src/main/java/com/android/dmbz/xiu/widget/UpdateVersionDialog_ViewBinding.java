/*
 * Binds the update dialog's views by id into its fields and routes close-icon clicks to
 * onViewClicked, keeping the clicked view so unbind can detach its listener.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
	private UpdateVersionDialog target;

	private View ivCloseView;

	@UiThread
	public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with the given description if the id is missing from the source
		// tree.
		view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
		target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
		ivCloseView = view;
		// DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a
		// fast double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvVersionDetail = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_version_detail, "field 'tvVersionDetail'", TextView.class);
		target.btnUpdate = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.btn_update, "field 'btnUpdate'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		UpdateVersionDialog target = this.target;
		// Unbinding twice throws; nulling the target first marks the binding as cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivClose = null;
		target.tvVersionDetail = null;
		target.btnUpdate = null;

		// Removes the click listener so the close icon no longer holds this binding or the dialog.
		ivCloseView.setOnClickListener(null);
		ivCloseView = null;
	}
}
