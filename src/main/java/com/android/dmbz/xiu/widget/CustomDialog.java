/*
 * Dialog with a fluent Builder that inflates one shared layout and switches its parts on or off
 * from the collected settings: title, message or custom view, edit field, info line with icon,
 * optional checkbox, and up to three buttons. Builder setters only store values, although setters
 * that take resource ids resolve them through the context right away. create() reads every setting
 * in one pass and returns a configured CustomDialog without showing it. The dialog itself adds a
 * show() guard for finishing activities and records the checkbox state through setChecked.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedor.xiu.R;

import app.util.ScreenUtils;

public class CustomDialog extends Dialog {

    /**
     * Tracks the confirm checkbox. The listener that create() attaches when showCheckBox is true
     * updates it; otherwise it stays false.
     */
    private boolean checked = false;
    private Context context;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void show() {
        // Showing a dialog for an Activity that is finishing can throw a window-token error, so
        // show is skipped in that case. Contexts that are not an Activity always go on to
        // super.show().
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * Collects settings for create(). A field left at zero or null means either keep the layout's
     * default or hide that part, as create() checks each one.
     */
    public static class Builder {
        private Context context;
        private OnClickListener neutralListener;
        private OnClickListener negativeListener;
        private OnClickListener positiveListener;

        private int negativeColor;
        private int messageColor;
        private int positiveColor;

        private String negativeText;
        private String positiveText;
        private String neutralText;

        private String message;
        private String title;
        private View customView;
        private String editText;
        private EditText editView;
        private String infoText;
        private TextView infoView;
        private int iconResId;
        /**
         * Defaults: message text at top-start, dialog window centered, CAlertDialog theme, and
         * cancelable by both the back key and an outside touch.
         */
        private int messageGravity = Gravity.TOP | Gravity.START;
        private int gravity = Gravity.CENTER;
        private int theme = R.style.CAlertDialog;
        private boolean cancelable = true;
        private boolean showCheckBox = false; // 显示CheckBox的样式
        private boolean showEditText = false;
        /**
         * Applies only to the neutral and confirm buttons. On the confirm button, a nonzero
         * positiveColor, applied after it, takes precedence.
         */
        private int buttonColor; //btn text color

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The theme is read here, so it has to be set before create(). The layout is then
            // inflated without a parent and attached to the dialog.
            final CustomDialog dialog = new CustomDialog(context, theme);
            View layout = inflater.inflate(R.layout.customdialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // Only BOTTOM gravity gets the ActionSheetAnimation style and a 10dp lift from the
                // bottom edge; at a density of 3.0 that is y = 30px. Other gravities keep the
                // theme's animation.
                if (gravity == Gravity.BOTTOM) {
                    window.getAttributes().windowAnimations = R.style.ActionSheetAnimation;
                    window.getAttributes().y = ScreenUtils.dpToPx(10.0F);
                }
                window.setGravity(gravity);
            }
            // The checkbox is made visible only here, and its state reaches the dialog only
            // through setChecked.
            if (showCheckBox) {
                CheckBox confirmCheckBox = (CheckBox) layout
                        .findViewById(R.id.confirm_checkbox);
                confirmCheckBox.setVisibility(View.VISIBLE);
                confirmCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView, boolean isChecked) {
                                dialog.setChecked(isChecked);
                            }
                        });
            }
            // Exactly one of the two body panels is visible: the edit panel when showEditText is
            // true, otherwise the text panel.
            if (showEditText) {
                layout.findViewById(R.id.ll_dialog_editext).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.ll_dialog_text).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.ll_dialog_editext).setVisibility(View.GONE);
                layout.findViewById(R.id.ll_dialog_text).setVisibility(View.VISIBLE);
            }
            editView = layout.findViewById(R.id.et_content);
            // Returning true for Enter key events marks them as handled, so the default editor
            // action does not run for Enter. Every other case returns false and is handled
            // normally.
            editView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 拦截回车键
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;
                }
            });
            // Focus and the soft keyboard are requested for et_content on every create(), whatever
            // the value of showEditText.
            if (editView != null) {
                editView.setFocusable(true);
                editView.setFocusableInTouchMode(true);
                editView.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editView, 0);
            }
            if (!TextUtils.isEmpty(editText)) {
                editView.setText(editText);
                // The cursor is placed after at most the first four characters: "ab" puts it at 2
                // and "abcdef" at 4.
                editView.setSelection(editText.length() <= 4 ? editText.length() : 4);
            }
            infoView = layout.findViewById(R.id.tv_dialog_info);
            ((TextView) layout.findViewById(com.nordedor.xiu.R.id.title))
                    .setText(title);
            // A null or whitespace-only title such as "  " hides the title view instead of leaving
            // an empty row.
            if (title == null || title.trim().length() == 0) {
                layout.findViewById(com.nordedor.xiu.R.id.title)
                        .setVisibility(View.GONE);
            } else {
                layout.findViewById(com.nordedor.xiu.R.id.title).setVisibility(View.VISIBLE);
            }

            // set the neutral button
            if (neutralText != null) {
                ((Button) layout.findViewById(R.id.neutral_btn))
                        .setText(neutralText);
                if (buttonColor!=0) {
                    ((Button) layout.findViewById(R.id.neutral_btn))
                            .setTextColor(buttonColor);
                }
                // With a listener, a click reports BUTTON_NEUTRAL along with this dialog and then
                // dismisses; without one, the button only dismisses. The confirm and cancel
                // buttons below follow the same pattern with their own constants.
                if (neutralListener != null) {
                    layout.findViewById(R.id.neutral_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    neutralListener.onClick(
                                            dialog, DialogInterface.BUTTON_NEUTRAL);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.neutral_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // With no neutral text, both the neutral button and the single_line view are
                // removed.
                layout.findViewById(R.id.neutral_btn)
                        .setVisibility(View.GONE);
                layout.findViewById(R.id.single_line).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(positiveText);
                if (buttonColor != 0) {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setTextColor(buttonColor);
                }
                // This is checked after buttonColor, so a nonzero positiveColor wins on the
                // confirm button.
                if (positiveColor != 0) {
                    ((Button) layout.findViewById(R.id.confirm_btn))
                            .setTextColor(positiveColor);
                }

                if (positiveListener != null) {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.confirm_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.confirm_btn).setVisibility(
                        View.GONE);
                // With only the cancel button left, second_line is removed and cancel gets the
                // single-button background.
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                layout.findViewById(R.id.cancel_btn).setBackgroundResource(R.drawable.alert_single_btn_select);
            }

            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(negativeText);
                // Only negativeColor colors the cancel button; buttonColor is never applied to it.
                if (negativeColor != 0) {
                    ((Button) layout.findViewById(R.id.cancel_btn))
                            .setTextColor(negativeColor);
                }
                if (negativeListener != null) {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                } else {
                    layout.findViewById(R.id.cancel_btn)
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                // Mirrors the missing-confirm case. If both positiveText and negativeText are
                // null, both buttons end up hidden.
                layout.findViewById(R.id.second_line).setVisibility(View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.alert_single_btn_select);
            }

            // set the content message
            if (message != null) {
                // A non-null message takes priority over customView. A messageColor of zero keeps
                // the layout's text color.
                if (getMessageColor() != 0) {
                    ((TextView) layout.findViewById(com.nordedor.xiu.R.id.message))
                            .setTextColor(getMessageColor());
                }
                ((TextView) layout.findViewById(com.nordedor.xiu.R.id.message))
                        .setText(message);
                ((TextView) layout.findViewById(com.nordedor.xiu.R.id.message))
                        .setGravity(messageGravity);
            } else if (customView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout)
                        .removeAllViews();
                ((LinearLayout) layout)
                        .addView(customView);
            }
            // infoView was looked up earlier. The info line keeps its layout text when infoText is
            // null or empty.
            if (!TextUtils.isEmpty(infoText)) {
                infoView.setText(infoText);
            }
            //左侧图标
            if (iconResId != 0) {
                Drawable drawable = context.getResources().getDrawable(iconResId);
                // setCompoundDrawables uses the drawable's bounds exactly as given, so they are
                // set to its minimum size first; with the default empty bounds the icon would not
                // appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                infoView.setCompoundDrawables(drawable, null, null, null);
            }
            // A single flag controls both cancel by back key and cancel by outside touch.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Zero means no custom color, and create() then leaves the message color unchanged.
         */
        public int getMessageColor() {
            return messageColor;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }


        /**
         * Resolves the string resource immediately through the builder's context and casts the
         * result to String.
         */
        public Builder setMessage(int message) {
            this.message = (String) context
                    .getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The listener may be null. The button is still shown when text is set, and it then only
         * dismisses.
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = (String) context
                    .getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Takes a color resource id, not an ARGB value, and resolves it when called.
         */
        public Builder setNegativeColor(int negativeButtonTextColor) {
            this.negativeColor = context.getResources().getColor(negativeButtonTextColor);
            return this;
        }

        /**
         * The listener may be null. The confirm button is still shown and then only dismisses.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = (String) context
                    .getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

    }
}
