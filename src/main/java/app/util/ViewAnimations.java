package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** The app's small view animations and view helpers. A repeat count of -1 repeats forever. */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    private static void run(View view, Animation anim, int repeat) {
        if (view == null) return;
        anim.setRepeatCount(repeat);
        view.startAnimation(anim);
    }

    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(300);
        return a;
    }

    private static void slideIn(View view, Animation a) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.startAnimation(a);
    }

    private static void slideOut(View view, Animation a) {
        if (view == null) return;
        view.startAnimation(a);
        view.setVisibility(View.GONE);
    }

    public static void slideBottomIn(Context context, View view) { slideIn(view, slide(0, 0, 1, 0)); }
    public static void slideBottomOut(Context context, View view) { slideOut(view, slide(0, 0, 0, 1)); }
    public static void slideLeftIn(Context context, View view) { slideIn(view, slide(-1, 0, 0, 0)); }
    public static void slideLeftOut(Context context, View view) { slideOut(view, slide(0, -1, 0, 0)); }
    public static void slideRightIn(Context context, View view) { slideIn(view, slide(1, 0, 0, 0)); }
    public static void slideRightOut(Context context, View view) { slideOut(view, slide(0, 1, 0, 0)); }

    /** Hops up and falls back with a bounce (e.g. the answer button). */
    public static void animateBounceUp(View view, int repeat) {
        Animation a = new TranslateAnimation(0, 0, 0, -40);
        a.setDuration(600);
        a.setInterpolator(new BounceInterpolator());
        a.setRepeatMode(Animation.REVERSE);
        run(view, a, repeat);
    }

    public static void animateSmallBounce(View view, int repeat) {
        Animation a = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(400);
        a.setRepeatMode(Animation.REVERSE);
        run(view, a, repeat);
    }

    /** Rises with growing speed and fades (e.g. the reject button). */
    public static void animateRiseAccelerate(View view, int repeat) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -60));
        set.addAnimation(new AlphaAnimation(1f, 0.3f));
        set.setDuration(800);
        set.setInterpolator(new AccelerateInterpolator());
        if (view != null) {
            for (Animation a : set.getAnimations()) a.setRepeatCount(repeat);
            view.startAnimation(set);
        }
    }

    /** Grows and shrinks around its centre. */
    public static void pulse(View view, int repeat) {
        Animation a = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(500);
        a.setRepeatMode(Animation.REVERSE);
        run(view, a, repeat);
    }

    /** A sideways nudge that hints the item can be swiped or tapped. */
    public static void playHintAnimation(View view, int repeat) {
        Animation a = new TranslateAnimation(0, 20, 0, 0);
        a.setDuration(500);
        a.setRepeatMode(Animation.REVERSE);
        run(view, a, repeat);
    }

    public static void shake(View view) {
        Animation a = new TranslateAnimation(0, 15, 0, 0);
        a.setDuration(60);
        a.setRepeatMode(Animation.REVERSE);
        run(view, a, 5);
    }

    public static void startRotate(View view, int repeat) {
        Animation a = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(800);
        a.setInterpolator(new LinearInterpolator());
        run(view, a, repeat);
    }

    /** Sets the image and fades it in. */
    public static void fadeInImage(Context context, ImageView view, int resId) {
        if (view == null) return;
        view.setImageResource(resId);
        Animation a = new AlphaAnimation(0f, 1f);
        a.setDuration(400);
        view.startAnimation(a);
    }

    /** Paints the text with a left-to-right colour gradient. */
    public static void applyGradient(TextView view, int startColor, int endColor) {
        if (view == null) return;
        float width = view.getPaint().measureText(view.getText().toString());
        view.getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        view.invalidate();
    }

    public static void setRightDrawable(Drawable drawable, TextView view) {
        if (view == null) return;
        if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] d = view.getCompoundDrawables();
        view.setCompoundDrawables(d[0], d[1], drawable, d[3]);
    }

    public static void removeUnderline(TextView view) {
        if (view == null || view.getText() == null) return;
        SpannableString text = new SpannableString(view.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Full screen: hides the status and navigation bars. */
    public static void hideSystemUi(Activity activity) {
        if (activity == null) return;
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Whether this app is the default phone (dialer) app. */
    public static boolean isDefaultDialer(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return tm != null && context.getPackageName().equals(tm.getDefaultDialerPackage());
    }
}
