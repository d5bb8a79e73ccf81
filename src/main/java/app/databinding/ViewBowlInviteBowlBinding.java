/*
 * Binds the bowl-invite view layout, which holds a description, a join control, a logo and a
 * member count. inflate creates the layout unattached and optionally adds it to parent, then
 * delegates to bind. bind resolves six children in order, and if any is absent it throws with that
 * view's resource name. The root has to be a ConstraintLayout.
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

public final class ViewBowlInviteBowlBinding implements ViewBinding {
  /**
   * The ConstraintLayout root. bind casts the passed view to this type without checking it first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bowlDescription;

  /**
   * Typed as TextView, so only TextView methods are available through it, even though its ID is
   * bowl_join_btn.
   */
  @NonNull
  public final TextView draveTraButton;

  @NonNull
  public final ImageView bowlLogo;

  @NonNull
  public final LinearLayout bowlMembersContainer;

  @NonNull
  public final TextView bowlMembersText;

  @NonNull
  public final TextView bowlName;

  private ViewBowlInviteBowlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bowlDescription, @NonNull TextView draveTraButton,
      @NonNull ImageView bowlLogo, @NonNull LinearLayout bowlMembersContainer,
      @NonNull TextView bowlMembersText, @NonNull TextView bowlName) {
    this.rootView = rootView;
    this.bowlDescription = bowlDescription;
    this.draveTraButton = draveTraButton;
    this.bowlLogo = bowlLogo;
    this.bowlMembersContainer = bowlMembersContainer;
    this.bowlMembersText = bowlMembersText;
    this.bowlName = bowlName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBowlInviteBowlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it gives the root proper layout params, and the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.view_bowl_invite_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBowlInviteBowlBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check skips the constructor call and falls through to the throw, with
    // id left at the failing lookup.
    missingId: {
      id = R.id.bowl_description_tv;
      TextView bowlDescription = ViewBindings.findChildViewById(rootView, id);
      if (bowlDescription == null) {
        break missingId;
      }

      // The field name differs from this resource ID, so searches by ID will not find the field.
      id = R.id.bowl_join_btn;
      TextView draveTraButton = ViewBindings.findChildViewById(rootView, id);
      if (draveTraButton == null) {
        break missingId;
      }

      id = R.id.bowl_logo_iv;
      ImageView bowlLogo = ViewBindings.findChildViewById(rootView, id);
      if (bowlLogo == null) {
        break missingId;
      }

      id = R.id.bowl_members_ll;
      LinearLayout bowlMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bowlMembersContainer == null) {
        break missingId;
      }

      id = R.id.bowl_members_tv;
      TextView bowlMembersText = ViewBindings.findChildViewById(rootView, id);
      if (bowlMembersText == null) {
        break missingId;
      }

      id = R.id.bowl_name_tv;
      TextView bowlName = ViewBindings.findChildViewById(rootView, id);
      if (bowlName == null) {
        break missingId;
      }

      // Reached only when all six views are non-null. This keeps the @NonNull promise on every
      // public field.
      return new ViewBowlInviteBowlBinding((ConstraintLayout) rootView, bowlDescription,
          draveTraButton, bowlLogo, bowlMembersContainer, bowlMembersText, bowlName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
