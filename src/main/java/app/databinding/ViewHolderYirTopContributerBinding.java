/*
 * Binds the top-contributor view-holder layout: three icons, a title, a description and the linear
 * container around the text. inflate and bind work as in the other bindings. Six children are
 * resolved by ID in order, and the first absent one aborts binding with an exception naming it.
 * The root must be a ConstraintLayout, which getRoot returns typed as such.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ViewHolderYirTopContributerBinding implements ViewBinding {
  /**
   * Holds the ConstraintLayout passed to bind. It is exposed only via getRoot, unlike the public
   * child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aYirSmartIcon;

  @NonNull
  public final ImageView aYirUpliftingIcon;

  @NonNull
  public final TextView congratsDescription;

  @NonNull
  public final TextView congratsTitle;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final ImageView waveIcon;

  private ViewHolderYirTopContributerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aYirSmartIcon, @NonNull ImageView aYirUpliftingIcon,
      @NonNull TextView congratsDescription, @NonNull TextView congratsTitle,
      @NonNull LinearLayout textContainer, @NonNull ImageView waveIcon) {
    this.rootView = rootView;
    this.aYirSmartIcon = aYirSmartIcon;
    this.aYirUpliftingIcon = aYirUpliftingIcon;
    this.congratsDescription = congratsDescription;
    this.congratsTitle = congratsTitle;
    this.textContainer = textContainer;
    this.waveIcon = waveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderYirTopContributerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, whatever attachToParent is. That is why bind can cast
    // it directly.
    View root = inflater.inflate(R.layout.view_holder_yir_top_contributer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderYirTopContributerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical ID order, with a_yir_ IDs before vh_yir_ ones. If several views
    // are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.a_yir_smart_iv;
      ImageView aYirSmartIcon = ViewBindings.findChildViewById(rootView, id);
      if (aYirSmartIcon == null) {
        break missingId;
      }

      id = R.id.a_yir_uplifting_iv;
      ImageView aYirUpliftingIcon = ViewBindings.findChildViewById(rootView, id);
      if (aYirUpliftingIcon == null) {
        break missingId;
      }

      id = R.id.vh_yir_congrats_description_tv;
      TextView congratsDescription = ViewBindings.findChildViewById(rootView, id);
      if (congratsDescription == null) {
        break missingId;
      }

      id = R.id.vh_yir_congrats_title_tv;
      TextView congratsTitle = ViewBindings.findChildViewById(rootView, id);
      if (congratsTitle == null) {
        break missingId;
      }

      id = R.id.vh_yir_text_container_ll;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.vh_yir_wave_iv;
      ImageView waveIcon = ViewBindings.findChildViewById(rootView, id);
      if (waveIcon == null) {
        break missingId;
      }

      // All six children are confirmed non-null before this point. Only the root cast can still
      // fail here, with ClassCastException.
      return new ViewHolderYirTopContributerBinding((ConstraintLayout) rootView, aYirSmartIcon,
          aYirUpliftingIcon, congratsDescription, congratsTitle, textContainer, waveIcon);
    }
    // The failing ID is resolved through the root's own Resources, so the name comes from the same
    // resources the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
