/*
 * Binds the join-request-queue dialog layout. The FrameLayout root holds a background ImageView,
 * an AppCompatButton, a close ImageView, and title and subtitle TextViews. inflate builds the tree
 * from dialog_join_request_queue and calls bind. bind resolves each child in field order and
 * builds the binding only when all five are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class JoinRequestQueueDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  private JoinRequestQueueDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull AppCompatButton button,
      @NonNull ImageView closeIcon, @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.button = button;
    this.closeIcon = closeIcon;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinRequestQueueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_join_request_queue, parent, false);
    // A non-null parent is required whenever attachToParent is true. Inflating with attach false
    // first means the returned root is the dialog view, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinRequestQueueDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each lookup overwrites id before searching, so at a break id refers to the lookup that just
    // failed. For example, a layout lacking only d_jrq_title_tv passes four lookups and reports
    // d_jrq_title_tv.
    missingId: {
      id = R.id.d_jrq_background_iv;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.d_jrq_btn;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.d_jrq_close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.d_jrq_sub_title_tv;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.d_jrq_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast fixes the layout's top element as a FrameLayout. Changing that element's type
      // requires a matching change here and in getRoot.
      return new JoinRequestQueueDialogBinding((FrameLayout) rootView, backgroundImage, button,
          closeIcon, subTitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
