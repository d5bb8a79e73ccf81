/*
 * Turns the view_holder_switch_company layout into an object with typed references to its
 * LinearLayout root, an ImageView logo and a DrawableTextView name. inflate builds the tree
 * without attaching it, adds it to parent when asked, and calls bind. bind resolves the logo first
 * and then the name, and it throws a NullPointerException naming the first id it finds absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

public final class SwitchCompanyViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vhScBowlLogoIv;

  @NonNull
  public final DrawableTextView vhScBowlNameTv;

  private SwitchCompanyViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vhScBowlLogoIv, @NonNull DrawableTextView vhScBowlNameTv) {
    this.rootView = rootView;
    this.vhScBowlLogoIv = vhScBowlLogoIv;
    this.vhScBowlNameTv = vhScBowlNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCompanyViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but detached, so parent's layout parameters apply; addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_switch_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCompanyViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The logo is checked before the name, so if both are missing the error names
      // vh_sc_bowl_logo_iv.
      id = R.id.vh_sc_bowl_logo_iv;
      ImageView vhScBowlLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (vhScBowlLogoIv == null) {
        break missingId;
      }

      id = R.id.vh_sc_bowl_name_tv;
      DrawableTextView vhScBowlNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vhScBowlNameTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; it is applied only after both
      // children are found.
      return new SwitchCompanyViewHolderBinding((LinearLayout) rootView, vhScBowlLogoIv,
          vhScBowlNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
