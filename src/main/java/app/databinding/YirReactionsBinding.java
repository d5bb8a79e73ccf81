/*
 * Binds a reactions row layout: a RelativeLayout root holding one image view and two text views.
 * inflate builds the row detached, optionally adds it to a parent, and passes it to bind. bind
 * resolves the three children in a fixed order and either returns a fully populated binding or
 * throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and set once. Because bind checks each lookup before constructing, none of
 * them is null on a returned instance.
 */
public final class YirReactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vhReactionImageIv;

  @NonNull
  public final TextView vhYirRCountOfPeopleTv;

  @NonNull
  public final TextView vhYirReactionNameTv;

  private YirReactionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vhReactionImageIv,
      @NonNull TextView vhYirRCountOfPeopleTv, @NonNull TextView vhYirReactionNameTv) {
    this.rootView = rootView;
    this.vhReactionImageIv = vhReactionImageIv;
    this.vhYirRCountOfPeopleTv = vhYirRCountOfPeopleTv;
    this.vhYirReactionNameTv = vhYirReactionNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YirReactionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Adding to parent happens only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_holder_yir_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YirReactionsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with id naming it.
    int id;
    // Each failed lookup jumps past the return to the throw, carrying the id that failed.
    missingId: {
      // The first lookup. If the image view and the name view are both missing, only
      // vh_reaction_image_iv is reported.
      id = R.id.vh_reaction_image_iv;
      ImageView vhReactionImageIv = ViewBindings.findChildViewById(rootView, id);
      if (vhReactionImageIv == null) {
        break missingId;
      }

      id = R.id.vh_yir_r_count_of_people_tv;
      // The variable's declared type fixes the expected class. A view of another class under this
      // id throws ClassCastException rather than breaking out.
      TextView vhYirRCountOfPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (vhYirRCountOfPeopleTv == null) {
        break missingId;
      }

      id = R.id.vh_yir_reaction_name_tv;
      TextView vhYirReactionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vhYirReactionNameTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new YirReactionsBinding((RelativeLayout) rootView, vhReactionImageIv,
          vhYirRCountOfPeopleTv, vhYirReactionNameTv);
    }
    // Turns the failed numeric id into its resource name, so the message reads like "Missing
    // required view with ID: ...:id/vh_yir_reaction_name_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
