/*
 * Inflates or wraps the fragment_network_fragment layout, exposing its LinearLayout root, a member
 * container, a text view, a SwitchCompat and a TextViewWithImages. inflate builds the tree
 * unattached, optionally adds it to the parent and delegates to bind. bind resolves the four
 * children by id in order and either builds the binding or throws, naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.TextViewWithImages;

public final class NetworkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstMemberContainerLl;

  @NonNull
  public final TextView goToBowlTv;

  @NonNull
  public final SwitchCompat networkingModeSc;

  @NonNull
  public final TextViewWithImages seeElseTv;

  private NetworkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstMemberContainerLl,
      @NonNull TextView goToBowlTv, @NonNull SwitchCompat networkingModeSc,
      @NonNull TextViewWithImages seeElseTv) {
    this.rootView = rootView;
    this.firstMemberContainerLl = firstMemberContainerLl;
    this.goToBowlTv = goToBowlTv;
    this.networkingModeSc = networkingModeSc;
    this.seeElseTv = seeElseTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root even though attachment is left to
    // addView below; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_network_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if go_to_bowl_tv is missing, id stays at that value and networking_mode_sc and
    // see_else_tv are never looked up.
    missingId: {
      id = R.id.first_member_container_ll;
      LinearLayout firstMemberContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (firstMemberContainerLl == null) {
        break missingId;
      }

      id = R.id.go_to_bowl_tv;
      TextView goToBowlTv = ViewBindings.findChildViewById(rootView, id);
      if (goToBowlTv == null) {
        break missingId;
      }

      id = R.id.networking_mode_sc;
      SwitchCompat networkingModeSc = ViewBindings.findChildViewById(rootView, id);
      if (networkingModeSc == null) {
        break missingId;
      }

      id = R.id.see_else_tv;
      // findChildViewById is generic, so the result is typed by this declaration; a view with this
      // id of another class would fail here with ClassCastException.
      TextViewWithImages seeElseTv = ViewBindings.findChildViewById(rootView, id);
      if (seeElseTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NetworkFragmentBinding((LinearLayout) rootView, firstMemberContainerLl,
          goToBowlTv, networkingModeSc, seeElseTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
