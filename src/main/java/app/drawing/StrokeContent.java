/*
 * Adds an animated color to the shared stroke drawing in BaseStrokeContent. Cap, join, miter
 * limit, opacity, width and dash settings go to the superclass. The color animation, and an
 * optional color-filter animation, are registered on the layer and notify this object when they
 * change. draw copies both values into paint and then lets the superclass draw.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;

import app.animation.ColorKeyframeAnimation;
import app.animation.KeyframeAnimation;
import app.animation.StaticKeyframeAnimation;
import app.layer.BaseLayer;
import app.lottie.LottieProperty;
import app.model.StrokeData;
import app.value.ValueCallback;

/**
 * Stroke drawn in a single animated color, optionally with a color filter.
 */
public class StrokeContent extends BaseStrokeContent {

  private final BaseLayer layer;
  private final String name;
  private final boolean hidden;
  private final KeyframeAnimation<Integer, Integer> colorAnimation;
  /**
   * Null until a COLOR_FILTER callback is set, and reset to null when that callback is removed.
   */
  private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, StrokeData stroke) {
    super(
        lottieDrawable,
        layer,
        stroke.getCapType().toPaintCap(),
        stroke.getJoinType().toPaintJoin(),
        stroke.getMiterLimit(),
        stroke.getOpacity(),
        stroke.getWidth(),
        stroke.getDashPattern(),
        stroke.getDashOffset());
    this.layer = layer;
    this.name = stroke.getName();
    this.hidden = stroke.isHidden();
    colorAnimation = stroke.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    // The superclass handles its own properties first; only COLOR and COLOR_FILTER are handled
    // below.
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The previous filter animation is taken off the layer before it is replaced, so the layer
      // never holds two of them for this stroke.
      if (colorFilterAnimation != null) {
        layer.removeAnimation(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new StaticKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }
    // Assumes the color animation is a ColorKeyframeAnimation; any other type throws
    // ClassCastException here.
    paint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }
}
