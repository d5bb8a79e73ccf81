/*
 * Binds the view_holder_company_bowl_tutorial layout, whose root must be a LinearLayout, to four
 * typed fields. inflate creates the tree, and bind resolves the description, icon, title and wave
 * image ids in that order, throwing on the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CompanyBowlTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView waveIcon;

  private CompanyBowlTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull ImageView waveIcon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.waveIcon = waveIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate is offered, so callers state the parent. With attachToParent
   * true, that parent must be non-null for the addView call.
   */
  @NonNull
  public static CompanyBowlTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false takes layout params from the parent while leaving
    // attachment to the branch below.
    View root = inflater.inflate(R.layout.view_holder_company_bowl_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyBowlTutorialBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Each lookup sets id first, so on a null result the break leaves id naming the failed view
    // for the throw.
    missingId: {
      id = R.id.vh_company_bowl_tutorial_description_tv;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.vh_company_bowl_tutorial_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vh_company_bowl_tutorial_title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vh_company_bowl_tutorial_wave_iv;
      ImageView waveIcon = ViewBindings.findChildViewById(rootView, id);
      if (waveIcon == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new CompanyBowlTutorialBinding((LinearLayout) rootView, description, icon, title,
          waveIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
