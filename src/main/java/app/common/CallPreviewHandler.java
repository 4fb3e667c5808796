/*
 * Shows a call-style preview over a fragment's root view: the contact's name, and the formatted
 * phone number with its location. show() must run first. It inflates the stub if needed, caches
 * the views in the fields that hidePreview and the delayed helpers read later, and hides the
 * fragment's bottom menu. The location lookup runs on a pool thread and posts its text back
 * through the fragment's activity. A tap on the preview or on either call button closes it and
 * restores the menu, while the set-video button forwards to the fragment.
 */
package app.common;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ContactUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ViewAnimations;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.photovideo.PhotoVideoFragment;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.nordedor.xiu.R;

public class CallPreviewHandler implements View.OnClickListener {
    /**
     * Null until show() finds or inflates the layout, and the button fields below are filled at
     * the same point.
     */
    private ConstraintLayout previewLayout;
    private PhotoVideoFragment fragment;
    private View rootView;
    private ContactInfo contact;
    private ImageView refuseButton;
    private ImageView answerButton;
    private Button setVideoButton;

    public CallPreviewHandler(PhotoVideoFragment fragment, View rootView, ContactInfo contact) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.contact = contact;
    }

    /**
     * Joins the formatted number and the location with four spaces, and is only reached through a
     * runOnUiThread post.
     */
    private static void setPhoneText(TextView tvPhone, String phone, String location) {
        tvPhone.setText(StringUtils.formatPhone(phone) + "    " + location);
    }

    /**
     * Runs on a pool thread from show() so the location lookup stays off the UI thread. If the
     * fragment or its activity is gone by then, the text is never set.
     */
    private void fillPhone(TextView tvPhone) {
        String phone = contact.getMobilePhone();
        String location = ContactUtils.findLocationByPhone(GlobalApp.getAppContext(), phone);
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> setPhoneText(tvPhone, phone, location));
        }
    }

    /**
     * Posted 500 ms after show(true), so the refuse button appears after the answer button has
     * started its animation.
     */
    private void showRefuse() {
        if (refuseButton != null) {
            refuseButton.setVisibility(View.VISIBLE);
            ViewAnimations.animateRiseAccelerate(refuseButton, 1);
        }
    }

    /**
     * Posted 2000 ms after show(true); hidePreview sets the button back to invisible, so it
     * reappears only on the next animated show.
     */
    private void showSetVideo() {
        if (setVideoButton != null) {
            setVideoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depends on the views cached by show(). Called before show() the first call throws, the
     * exception is caught and printed, and the fragment's menu and VIP state are left untouched.
     */
    public void hidePreview() {
        try {
            previewLayout.setVisibility(View.GONE);
            setVideoButton.setVisibility(View.INVISIBLE);
            refuseButton.clearAnimation();
            answerButton.clearAnimation();
            if (fragment != null) {
                fragment.showBottomMenu(true);
                fragment.refreshVipState(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void show(boolean animate) {
        try {
            // Finds the layout directly when an earlier show() already inflated the stub;
            // otherwise the stub is inflated, which replaces it in the tree with the layout.
            previewLayout = rootView.findViewById(R.id.cl_preview);
            if (previewLayout == null) {
                ViewStub stub = rootView.findViewById(R.id.vs_preview);
                if (stub != null) {
                    stub.inflate();
                }
            }

            // Looked up again because only inflation puts the layout into the tree, and the first
            // lookup returned null in that case.
            previewLayout = rootView.findViewById(R.id.cl_preview);
            previewLayout.setVisibility(View.VISIBLE);

            refuseButton = rootView.findViewById(R.id.iv_call_refuse);
            answerButton = rootView.findViewById(R.id.iv_call_answer);
            setVideoButton = rootView.findViewById(R.id.btn_set_video);

            // Without a contact, the name and phone views keep whatever text they already had.
            if (contact != null) {
                TextView tvName = rootView.findViewById(R.id.tv_preview_name);
                TextView tvPhoneInfo = rootView.findViewById(R.id.tv_preview_phone);
                tvName.setText(contact.getName());
                ThreadUtils.executeOnPool(() -> fillPhone(tvPhoneInfo));
            }

            // Registering the layout itself means a tap on the preview's background also closes
            // it.
            previewLayout.setOnClickListener(this);
            refuseButton.setOnClickListener(this);
            answerButton.setOnClickListener(this);
            setVideoButton.setOnClickListener(this);

            fragment.hideBottomMenu(true);

            // Without animation the refuse and set-video buttons are not made visible here, so
            // they only show if they are already visible.
            if (animate) {
                ViewAnimations.animateBounceUp(answerButton, -1);
                refuseButton.postDelayed(this::showRefuse, 500);
                setVideoButton.postDelayed(this::showSetVideo, 2000);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The three close targets share one path; only the set-video button does something else.
        switch (v.getId()) {
            case R.id.cl_preview:
            case R.id.iv_call_refuse:
            case R.id.iv_call_answer:
                hidePreview();
                break;
            case R.id.btn_set_video:
                if (fragment != null) {
                    fragment.confirmSetVideo();
                }
                break;
        }
    }
}
