/*
 * Binds an already created view tree with a RelativeLayout root, holding a title, an image, a
 * subtitle of type TextViewWithImages and two more text views. Only bind is offered, so the caller
 * must inflate or otherwise obtain the root first. The root is exposed twice, through getRoot and
 * through the container field. Each child is looked up by id, and the first missing one is
 * reported in an exception.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextViewWithImages;

public final class DmEmptyStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView goToExploreTv;

  @NonNull
  public final TextView remainingRequestsTv;

  @NonNull
  public final TextViewWithImages subtitleTv;

  @NonNull
  public final TextView titleTv;

  private DmEmptyStateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView imageView, @NonNull TextView goToExploreTv,
      @NonNull TextView remainingRequestsTv, @NonNull TextViewWithImages subtitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.goToExploreTv = goToExploreTv;
    this.remainingRequestsTv = remainingRequestsTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmEmptyStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The title is looked up before the image even though the fields are declared in a different
      // order; lookup order decides which id an exception reports.
      TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.dm_empty_state_title_tv);
      if (titleTv == null) {
        id = R.id.dm_empty_state_title_tv;
        break missingId;
      }
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.dm_image_iv);
      if (imageView == null) {
        id = R.id.dm_image_iv;
        break missingId;
      }
      TextView goToExploreTv = ViewBindings.findChildViewById(rootView, R.id.go_to_explore_tv);
      if (goToExploreTv == null) {
        id = R.id.go_to_explore_tv;
        break missingId;
      }
      // container needs no null check since it is the root itself; this cast, like the one at the
      // return, throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      TextViewWithImages subtitleTv = ViewBindings.findChildViewById(rootView, R.id.not_enough_love_score_sub_tv);
      if (subtitleTv == null) {
        id = R.id.not_enough_love_score_sub_tv;
        break missingId;
      }
      TextView remainingRequestsTv = ViewBindings.findChildViewById(rootView, R.id.remaining_dm_request_tv);
      if (remainingRequestsTv == null) {
        id = R.id.remaining_dm_request_tv;
        break missingId;
      }
      return new DmEmptyStateBinding((RelativeLayout) rootView, container, imageView, goToExploreTv,
          remainingRequestsTv, subtitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
