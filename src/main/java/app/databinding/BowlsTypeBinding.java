/*
 * Gives typed access to a linear layout that holds an already-invited notice and a recycler of
 * bowls. An instance comes from inflating the layout or from binding an existing view; inflate
 * always ends in bind, which resolves both children and fails at once if either is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/** View binding for <code>R.layout.fragment_bowls_type</code>.  */
public final class BowlsTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView alreadyInvitedText;

  @NonNull
  public final RecyclerView bowlRecycler;

  private BowlsTypeBinding(@NonNull LinearLayout root, @NonNull TextView alreadyInvitedText,
      @NonNull RecyclerView bowlRecycler) {
    this.root = root;
    this.alreadyInvitedText = alreadyInvitedText;
    this.bowlRecycler = bowlRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BowlsTypeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bowls_type, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlsTypeBinding bind(@NonNull View rootView) {
    int id;
    // If alreadyInvitedToABowl is absent, id still holds that id when control breaks out, so the
    // message reports it and bowlRecyclerView is never searched.
    missingId: {
      id = R.id.alreadyInvitedToABowl;
      TextView alreadyInvitedText = ViewBindings.findChildViewById(rootView, id);
      if (alreadyInvitedText == null) {
        break missingId;
      }

      id = R.id.bowlRecyclerView;
      RecyclerView bowlRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bowlRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException if it is
      // not.
      return new BowlsTypeBinding((LinearLayout) rootView, alreadyInvitedText, bowlRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
