package common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/** Checks that an activity can still be used, and small view helpers of the order and search screens. */
public final class ActivityGuard {

    private ActivityGuard() {
    }

    /** True when the activity is gone, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isInvalid(activity);
    }

    public static void setCursor(EditText editText, int position) {
        if (editText == null) return;
        editText.setSelection(Math.max(0, Math.min(position, editText.length())));
    }

    /** Nothing typed: shake the input and ask for text. */
    public static void onEmptyInput(Activity activity, EditText editText) {
        shakeView(activity, editText);
        ToastUtils.show("请输入搜索内容");
    }

    /** Makes the links of an agreement text tappable and draws them without underline. */
    public static void applyLinkStyle(TextView textView) {
        if (textView == null || textView.getText() == null) return;
        SpannableString text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    public static void decorateAgreementText(TextView textView) {
        applyLinkStyle(textView);
    }

    public static void setupLinkText(TextView textView) {
        applyLinkStyle(textView);
    }

    public static void setupLinks(TextView textView) {
        applyLinkStyle(textView);
    }

    /** Shakes a view sideways to draw the eye to it (e.g. the unticked agreement). */
    public static void shakeView(Context context, View view) {
        if (view == null) return;
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 15, -15, 6, -6, 0)
                .setDuration(500).start();
    }

    public static void highlightView(Context context, View view) {
        shakeView(context, view);
    }

    public static void promptAgreement(Context context, View view) {
        shakeView(context, view);
    }

    /**
     * After a code was sent: the button waits 60 s (counting down in the waiting colour), then
     * can be pressed again (in the active colour).
     */
    public static void applyButtonState(View clicked, Button button, int waitColorRes, int activeColorRes) {
        if (button == null) return;
        Context c = button.getContext();
        button.setEnabled(false);
        button.setTextColor(c.getResources().getColor(waitColorRes));
        new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long left) {
                button.setText((left / 1000) + "s后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setTextColor(c.getResources().getColor(activeColorRes));
                button.setText("重新获取");
            }
        }.start();
    }
}
