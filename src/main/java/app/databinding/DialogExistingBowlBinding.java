/*
 * Binds the dialog_existing_bowl layout, a FrameLayout holding a bowl list and a skip button, to
 * typed fields. inflate turns the layout into views and hands the root to bind, which finds both
 * children and throws, naming the id, if either is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class DialogExistingBowlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bowlsRecycler;

  @NonNull
  public final AppCompatButton skipButton;

  private DialogExistingBowlBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bowlsRecycler, @NonNull AppCompatButton skipButton) {
    this.rootView = rootView;
    this.bowlsRecycler = bowlsRecycler;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExistingBowlBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself; attaching then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_existing_bowl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExistingBowlBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.d_eb_bowls_rv;
      RecyclerView bowlsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bowlsRecycler == null) {
        break missingId;
      }

      id = R.id.d_eb_skip_btn;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; a layout with another root type would throw
      // ClassCastException here.
      return new DialogExistingBowlBinding((FrameLayout) rootView, bowlsRecycler, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
