/*
 * Binds view_holder_user_company_mention, a LinearLayout root that holds one included sub-layout.
 * bind finds the include by ID and wraps it in a nested UserCompanyFollowBinding. Callers then
 * reach the included views through companyFollow rather than through this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class UserCompanyMentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserCompanyFollowBinding companyFollow;

  private UserCompanyMentionBinding(@NonNull LinearLayout rootView,
      @NonNull UserCompanyFollowBinding companyFollow) {
    this.rootView = rootView;
    this.companyFollow = companyFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCompanyMentionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching; the view is added manually only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_user_company_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCompanyMentionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID belongs to the include's root, not to anything inside it, so
      // UserCompanyFollowBinding.bind below must resolve the inner views and can throw on its own.
      id = R.id.vh_ucm_company_follow_include;
      View companyFollow = ViewBindings.findChildViewById(rootView, id);
      if (companyFollow == null) {
        break missingId;
      }
      // The nested binding is built before this binding, so a failure inside the include prevents
      // the outer binding from being constructed.
      UserCompanyFollowBinding binding_companyFollow = UserCompanyFollowBinding.bind(companyFollow);

      return new UserCompanyMentionBinding((LinearLayout) rootView, binding_companyFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
