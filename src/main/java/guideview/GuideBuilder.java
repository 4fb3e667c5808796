package guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new-user guide: a dimmed layer over the activity with a hole over the target view,
 * optional pieces (components) drawn next to it, and listeners.
 */
public class GuideBuilder {

    /** Told when the guide shows and when it goes. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    public interface GuideListener extends OnVisibilityChangedListener {
    }

    /** A piece drawn next to the target (e.g. a hint picture); the guide places its view under the hole. */
    public interface Component {
        View getView(android.view.LayoutInflater inflater);
    }

    View targetView;
    int targetViewId = View.NO_ID;
    int alpha = 150;
    int padding;
    int radius;
    OnVisibilityChangedListener listener;
    Runnable onTargetClick;
    final List<Object> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) { targetView = view; return this; }
    public GuideBuilder setTargetViewId(int viewId) { targetViewId = viewId; return this; }
    public GuideBuilder setAlpha(int alpha) { this.alpha = alpha; return this; }
    public GuideBuilder setPadding(int padding) { this.padding = padding; return this; }
    public GuideBuilder setRadius(int radius) { this.radius = radius; return this; }
    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) { listener = l; return this; }
    public GuideBuilder setGuideListener(GuideListener l) { listener = l; return this; }
    public GuideBuilder setOnTargetClick(Runnable r) { onTargetClick = r; return this; }
    public GuideBuilder addComponent(Object component) { components.add(component); return this; }
    public GuideBuilder setGuideStyle(Object style) { return addComponent(style); }

    public GuideView build() { return new GuideView(this); }
}
