/*
 * Fills a shape with a linear or radial gradient whose start point, end point and color stops are
 * animated. The constructor subscribes this content to all three animations. draw turns their
 * progress into a cache key, then reuses or builds a shader from the current values, with colors
 * optionally overridden by a callback set through addValueCallback. The shader takes the parent
 * matrix as its local matrix and goes on the inherited paint before the base class draws.
 */
package app.lottie.content;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

import keyframe.ValueAnimation;
import keyframe.ValueCallbackAnimation;
import model.ColorStops;
import value.ValueCallback;

public class GradientFillContent extends BaseFillContent {
  private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
  private final RectF bounds = new RectF();
  private final String name;
  private final GradientType gradientType;
  /**
   * Buckets per progress value in the cache key: the value from lottieDrawable.n().d() over 32,
   * truncated, so 96 gives 3; below 32 it is 0 and every key becomes 17.
   */
  private final int cacheSteps;
  private final ValueAnimation<ColorStops, ColorStops> colorAnimation;
  private final ValueAnimation<PointF, PointF> startPointAnimation;
  private final ValueAnimation<PointF, PointF> endPointAnimation;
  private final boolean hidden;

  /**
   * Set only by addValueCallback; when present, its Integer[] value replaces the keyframe colors.
   */
  @Nullable private ValueCallbackAnimation callbackAnimation;

  public GradientFillContent(com.airbnb.lottie.f_2 lottieDrawable,
      com.airbnb.lottie.model.layer.a_2 layer, com.airbnb.lottie.model.content.a_2 fill) {
    super(lottieDrawable, layer,
        fill.b().a(),
        fill.g().a(),
        fill.i(), fill.k(), fill.m(), fill.h(), fill.c());
    name = fill.j();
    gradientType = fill.f();
    hidden = fill.n();

    // 渐变缓存的分段数
    cacheSteps = (int) (lottieDrawable.n().d() / 32.0F);

    colorAnimation = fill.e().a();
    colorAnimation.addUpdateListener(this);
    layer.i(colorAnimation);

    startPointAnimation = fill.l().a();
    startPointAnimation.addUpdateListener(this);
    layer.i(startPointAnimation);

    endPointAnimation = fill.d().a();
    endPointAnimation.addUpdateListener(this);
    layer.i(endPointAnimation);
  }

  /**
   * With a callback, equal lengths are overwritten in the passed array itself; otherwise a new
   * array of the callback's length is built, so 3 stops with 2 callback colors give 2 colors.
   */
  private int[] resolveColors(int[] newColorStops){
    if (callbackAnimation != null) {
      Integer[] callbackColors = (Integer[]) callbackAnimation.getValue();
      if (newColorStops.length == callbackColors.length) {
        for (int i = 0; i < newColorStops.length; i++) {
          newColorStops[i] = callbackColors[i];
        }
      } else {
        newColorStops = new int[callbackColors.length];
        for (int i = 0; i < callbackColors.length; i++) {
          newColorStops[i] = callbackColors[i];
        }
      }

    }
    return newColorStops;
  }

  // 按动画进度计算缓存键
  private int getCacheHash() {
    // With cacheSteps 10, start 0.25 rounds to 3, end 0 is skipped and color 0.5 gives 5: 17*31*3
    // = 1581, then 1581*31*5 = 245055. Skipping zeros keeps one zero factor from making the key 0.
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
    int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  /**
   * The key comes only from the three progress values, so a hit returns the stored gradient
   * without reading the current points or colors.
   */
  private LinearGradient getLinearGradient() {
    int hash = getCacheHash();
    LinearGradient gradient = linearGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    ColorStops colorStops = colorAnimation.getValue();
    int[] colors = resolveColors(colorStops.getColors());

    float[] positions = colorStops.getPositions();

    LinearGradient linearGradient =
        new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions,
            Shader.TileMode.CLAMP);

    linearGradientCache.put(hash, linearGradient);
    return linearGradient;
  }

  /**
   * Uses its own cache, so linear and radial gradients never collide; the circle is centered on
   * the start point.
   */
  private RadialGradient getRadialGradient() {
    int hash = getCacheHash();
    RadialGradient gradient = radialGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    ColorStops colorStops = colorAnimation.getValue();
    int[] colors = resolveColors(colorStops.getColors());

    float[] positions = colorStops.getPositions();

    // The radius is the distance from the start point to the end point. For example, (0,0) to
    // (3,4) gives 5.
    // The shader needs a positive radius, so coinciding points use the smallest normal float.
    float r = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
    r = Math.max(r, Float.MIN_NORMAL);

    RadialGradient radialGradient = new RadialGradient(startPoint.x, startPoint.y, r, colors,
        positions, Shader.TileMode.CLAMP);
    radialGradientCache.put(hash, radialGradient);
    return radialGradient;
  }

  @Override public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // For this property any earlier callback animation is handed to layer.C before being replaced;
    // a null callback clears the override.
    if (property == com.airbnb.lottie.k_2.D) {
      if (callbackAnimation != null) {
        layer.C(callbackAnimation);
      }

      if (callback == null) {
        callbackAnimation = null;
      } else {
        callbackAnimation = new ValueCallbackAnimation(callback);
        callbackAnimation.addUpdateListener(this);
        layer.i(callbackAnimation);
      }
    }
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    getBounds(bounds, parentMatrix, false);

    Shader shader;
    // Any type other than LINEAR draws radial.
    if (gradientType == GradientType.LINEAR) {
      shader = getLinearGradient();
    } else {
      shader = getRadialGradient();
    }
    // The paint must carry the shader, placed by the parent matrix, before super.draw fills with
    // it.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public String getName() {
    return name;
  }
}
