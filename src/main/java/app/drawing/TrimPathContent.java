/*
 * Holds a trim's start, end and offset animations, registers them on the layer and listens to all
 * three. Any change is passed on to the listeners added through addUpdateListener. It draws
 * nothing and ignores setContents; consumers read the animations through the getters and getType.
 */
package app.drawing;

import java.util.ArrayList;
import java.util.List;

import app.animation.KeyframeAnimation;
import app.layer.BaseLayer;
import app.model.TrimPath;

public class TrimPathContent implements Content, KeyframeAnimation.AnimationListener {
  private final String name;
  private final boolean hidden;
  private final TrimPath.Type trimType;
  private final KeyframeAnimation<?, Float> startAnimation;
  private final KeyframeAnimation<?, Float> endAnimation;
  private final KeyframeAnimation<?, Float> offsetAnimation;

  private final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

  public TrimPathContent(BaseLayer layer, TrimPath trimPath) {
    this.name = trimPath.getName();
    this.hidden = trimPath.isHidden();
    this.trimType = trimPath.getType();
    this.startAnimation = trimPath.getStart().createAnimation();
    this.endAnimation = trimPath.getEnd().createAnimation();
    this.offsetAnimation = trimPath.getOffset().createAnimation();
    layer.addAnimation(startAnimation);
    layer.addAnimation(endAnimation);
    layer.addAnimation(offsetAnimation);

    startAnimation.addUpdateListener(this);
    endAnimation.addUpdateListener(this);
    offsetAnimation.addUpdateListener(this);
  }

  /**
   * A listener added twice is notified twice, since the list does not check for duplicates.
   */
  void addUpdateListener(KeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }

  @Override
  public void onPathChanged() {
    // Called by any of the three animations. Each registered listener is then notified; a
    // PathFillContent that merges this trim marks its path invalid.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onPathChanged();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Do nothing.
  }

  public boolean isHidden() {
    return hidden;
  }

  public KeyframeAnimation<?, Float> getEnd() {
    return endAnimation;
  }

  public KeyframeAnimation<?, Float> getOffset() {
    return offsetAnimation;
  }

  public KeyframeAnimation<?, Float> getStart() {
    return startAnimation;
  }

  /**
   * PathFillContent reads this to decide whether this trim goes to its TrimPathMerger.
   */
  TrimPath.Type getType() {
    return trimType;
  }
}
