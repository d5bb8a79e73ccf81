/*
 * Supplies a shape's outline as a cached Path, rebuilt from the shape's keyframe animation only
 * after a change has marked it stale. setContents sends simultaneous trim paths to a
 * TrimPathMerger and hands other PathModifiers to the animation. Changes from either the animation
 * or a trim clear pathValid and request a redraw, and the next getPath call rebuilds the path.
 */
package app.drawing;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

import app.animation.KeyframeAnimation;
import app.animation.ShapeKeyframeAnimation;
import app.layer.BaseLayer;
import app.model.ShapePath;
import app.model.TrimPath;

public class PathFillContent implements PathProvider, KeyframeAnimation.AnimationListener {
  /**
   * This one instance is returned on every call, so its contents change in place when the path is
   * rebuilt.
   */
  private final Path path = new Path();

  private final String name;
  private final boolean hidden;
  private final LottieDrawable drawable;
  private final ShapeKeyframeAnimation pathAnimation;
  private final TrimPathMerger trimMerger = new TrimPathMerger();
  private boolean pathValid;

  public PathFillContent(LottieDrawable drawable, BaseLayer layer, ShapePath shapePath) {
    this.name = shapePath.getName();
    this.hidden = shapePath.isHidden();
    this.drawable = drawable;
    this.pathAnimation = shapePath.getShapePath().createAnimation();
    layer.addAnimation(pathAnimation);
    pathAnimation.addUpdateListener(this);
  }

  private void invalidatePath() {
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public void onPathChanged() {
    invalidatePath();
  }

  @Override
  public void setContents(List<Content> contents, List<Content> contentsAfter) {
    List<PathModifier> modifiers = null;
    for (int i = 0; i < contents.size(); i++) {
      Content content = contents.get(i);
      // Only SIMULTANEOUSLY trims are merged here. Trims of other types are skipped, because
      // TrimPathContent is not a PathModifier. This object listens to each merged trim, so
      // changing any of its animations invalidates this path.
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == TrimPath.Type.SIMULTANEOUSLY) {
        trimMerger.addTrimPath(((TrimPathContent) content));
        ((TrimPathContent) content).addUpdateListener(this);
      } else if (content instanceof PathModifier) {
        if (modifiers == null) {
          modifiers = new ArrayList<>();
        }
        modifiers.add((PathModifier) content);
      }
    }

    pathAnimation.setPathModifiers(modifiers);
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    if (hidden) {
      pathValid = true;
      return path;
    }

    Path path = pathAnimation.getValue();
    // With no value yet, the reset, empty path is returned without setting pathValid, so the next
    // call tries again.
    if (path == null) {
      return this.path;
    }

    this.path.set(path);
    this.path.setFillType(Path.FillType.EVEN_ODD);

    // Trims are applied to the copied path after the fill type is set, so the cached result is
    // already trimmed.
    trimMerger.applyTrimPath(this.path);

    pathValid = true;

    return this.path;
  }
}
