/*
 * Binds a slider-option view-holder layout. The LinearLayout root holds a FrameLayout container, a
 * background View, an icon ImageView and a percent TextView. inflate builds it from
 * view_holder_slider_option under the given parent and hands it to bind. bind finds the four
 * children in turn and builds the binding only when all are present. A missing child ends in a
 * NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SliderOptionViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout optionContainer;

  @NonNull
  public final View optionBackground;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionPercentText;

  private SliderOptionViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout optionContainer, @NonNull View optionBackground,
      @NonNull ImageView optionIcon, @NonNull TextView optionPercentText) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.optionBackground = optionBackground;
    this.optionIcon = optionIcon;
    this.optionPercentText = optionPercentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderOptionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to that parent without
    // adding it there. addView runs only if attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_holder_slider_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderOptionViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Lookups proceed container, background, icon, then percent. For example, if only
    // vh_so_icon_iv is missing, the first two succeed and id becomes vh_so_icon_iv. The percent
    // view is then never looked up.
    missingId: {
      id = R.id.option_container_fl;
      FrameLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.vh_so_filled_option_bg_v;
      // optionBackground is declared as plain View, so whatever view type the layout uses for it
      // is accepted.
      View optionBackground = ViewBindings.findChildViewById(rootView, id);
      if (optionBackground == null) {
        break missingId;
      }

      id = R.id.vh_so_icon_iv;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.vh_so_option_percent_value_tv;
      TextView optionPercentText = ViewBindings.findChildViewById(rootView, id);
      if (optionPercentText == null) {
        break missingId;
      }

      return new SliderOptionViewHolderBinding((LinearLayout) rootView, optionContainer,
          optionBackground, optionIcon, optionPercentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
