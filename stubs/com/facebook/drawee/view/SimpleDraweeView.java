package com.facebook.drawee.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that loads the URI it is given through
 * Glide (http(s), file, content, res://pkg/id and asset:///path).
 */
public class SimpleDraweeView extends ImageView {
    private DraweeController controller;
    private boolean glideLoaded;

    {
        setScaleType(ScaleType.CENTER_CROP);   // Fresco's default scale type for the actual image
    }

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        load(uri);
    }

    public void setImageURI(String uri) {
        load(uri == null ? null : Uri.parse(uri));
    }

    @Override
    public void setImageResource(int resId) {
        cancelLoad();
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        cancelLoad();
        super.setImageBitmap(bm);
    }

    /** A pending load would otherwise replace an image set directly. */
    private void cancelLoad() {
        RequestManager glide = glide();
        if (glideLoaded && glide != null) {
            glide.clear(this);
        }
        glideLoaded = false;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller instanceof PipelineDraweeControllerBuilder.PipelineDraweeController) {
            load(((PipelineDraweeControllerBuilder.PipelineDraweeController) controller).uri);
        }
    }

    public DraweeController getController() {
        return controller;
    }

    private void load(Uri uri) {
        RequestManager glide = glide();
        if (glide == null) {
            return;
        }
        if (uri == null) {
            glide.clear(this);
            setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        Object model = uri;
        if ("res".equals(scheme)) {
            try {
                model = Integer.parseInt(uri.getLastPathSegment());
            } catch (NumberFormatException e) {
                return;
            }
        } else if ("asset".equals(scheme)) {
            model = Uri.parse("file:///android_asset" + uri.getPath());
        }
        glideLoaded = true;
        glide.load(model).into(this);
    }

    /** Null when the hosting activity is already gone. */
    private RequestManager glide() {
        Context c = getContext();
        if (c instanceof Activity && ((Activity) c).isDestroyed()) {
            return null;
        }
        try {
            return Glide.with(this);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
