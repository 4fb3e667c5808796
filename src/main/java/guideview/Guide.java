package guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A shown (or ready) guide: show over an activity, dismiss. */
public class Guide {

    final GuideBuilder builder;
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (activity == null || overlay != null) return;
        View target = builder.targetView != null ? builder.targetView : activity.findViewById(builder.targetViewId);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Rect hole = new Rect();
        if (target != null) {
            target.getGlobalVisibleRect(hole);
            hole.inset(-builder.padding, -builder.padding);
        }
        overlay = new Overlay(activity, hole);
        for (Object c : builder.components) {
            if (c instanceof GuideBuilder.Component) {
                View v = ((GuideBuilder.Component) c).getView(LayoutInflater.from(activity));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = hole.left;
                lp.topMargin = hole.bottom;
                overlay.addView(v, lp);
            }
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (overlay == null) return;
        if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    /** The dim layer with a clear hole over the target; a tap dismisses, a tap in the hole also runs the target click. */
    private class Overlay extends FrameLayout {
        private final Rect hole;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, Rect hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            if (!hole.isEmpty()) canvas.drawRoundRect(new RectF(hole), builder.radius, builder.radius, clear);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean inHole = hole.contains((int) event.getRawX(), (int) event.getRawY());
                dismiss();
                if (inHole && builder.onTargetClick != null) builder.onTargetClick.run();
            }
            return true;
        }
    }
}
