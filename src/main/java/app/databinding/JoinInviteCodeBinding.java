/*
 * Binds the activity layout with a ConstraintLayout root holding a TextView, a LinearLayout named
 * dynamicRoot and a custom InviteCodeInputView. Either inflate overload ends in bind, which finds
 * the three children by id in that order and builds the binding, or throws naming the first id not
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.bowlExplore.bowlInvites.InviteCodeInputView;

public final class JoinInviteCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bowlInviteTextView;

  /**
   * A descendant found by R.id.dynamicRoot, separate from rootView despite its name.
   */
  @NonNull
  public final LinearLayout dynamicRoot;

  @NonNull
  public final InviteCodeInputView inviteCodeInputView;

  private JoinInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bowlInviteTextView, @NonNull LinearLayout dynamicRoot,
      @NonNull InviteCodeInputView inviteCodeInputView) {
    this.rootView = rootView;
    this.bowlInviteTextView = bowlInviteTextView;
    this.dynamicRoot = dynamicRoot;
    this.inviteCodeInputView = inviteCodeInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false here because attaching is done by hand below; attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_join_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinInviteCodeBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing child view.
    int id;
    missingId: {
      id = R.id.bowlInviteTextView;
      TextView bowlInviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (bowlInviteTextView == null) {
        break missingId;
      }

      id = R.id.dynamicRoot;
      LinearLayout dynamicRoot = ViewBindings.findChildViewById(rootView, id);
      if (dynamicRoot == null) {
        break missingId;
      }

      // Looked up last, so it is reported only when the two earlier children exist.
      id = R.id.inviteCodeInputView;
      InviteCodeInputView inviteCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeInputView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new JoinInviteCodeBinding((ConstraintLayout) rootView, bowlInviteTextView,
          dynamicRoot, inviteCodeInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
