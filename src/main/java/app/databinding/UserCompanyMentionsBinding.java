/*
 * Binds the activity_user_company_mentions layout: a FrameLayout root with a mentions RecyclerView
 * and the app's custom SwipeRefreshLayout. The one-argument inflate delegates to the
 * three-argument form, which inflates without attaching, optionally adds the root to parent, and
 * calls bind. bind throws, naming the id, on the first child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

public final class UserCompanyMentionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final RecyclerView mentionsList;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private UserCompanyMentionsBinding(@NonNull FrameLayout rootFrame,
      @NonNull RecyclerView mentionsList, @NonNull SwipeRefreshLayout refresher) {
    this.rootFrame = rootFrame;
    this.mentionsList = mentionsList;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static UserCompanyMentionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and its XML layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCompanyMentionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_company_mentions, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCompanyMentionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up first, so if both children are missing, the error names
      // aucm_mentions_rv.
      id = R.id.aucm_mentions_rv;
      RecyclerView mentionsList = ViewBindings.findChildViewById(rootView, id);
      if (mentionsList == null) {
        break missingId;
      }

      id = R.id.aucm_refresher_srl;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found, so a wrong root type
      // throws ClassCastException at this point.
      return new UserCompanyMentionsBinding((FrameLayout) rootView, mentionsList, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
