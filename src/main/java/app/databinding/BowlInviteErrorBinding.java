/*
 * Wraps an inflated invite-error layout so callers reach its message text and explore button as
 * typed fields. Callers get an instance from inflate, which inflates the layout and then hands it
 * to bind, or from bind on a view they already hold; bind throws if either child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/** View binding for <code>R.layout.view_bowl_invite_error</code>.  */
public final class BowlInviteErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView exploreBowlsButton;

  private BowlInviteErrorBinding(@NonNull ConstraintLayout root, @NonNull TextView errorText,
      @NonNull TextView exploreBowlsButton) {
    this.root = root;
    this.errorText = errorText;
    this.exploreBowlsButton = exploreBowlsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BowlInviteErrorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view, so the
    // inflater returns the new root itself. Attaching separately below means bind always gets that
    // root and not the parent.
    View root = inflater.inflate(R.layout.view_bowl_invite_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlInviteErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this block and
    // skips the return, so the exception below names the first view that was not found.
    missingId: {
      id = R.id.errorTextView;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.exploreBowlsButton;
      TextView exploreBowlsButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreBowlsButton == null) {
        break missingId;
      }

      return new BowlInviteErrorBinding((ConstraintLayout) rootView, errorText, exploreBowlsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
