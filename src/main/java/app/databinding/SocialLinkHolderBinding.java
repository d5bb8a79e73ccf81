/*
 * Binds a social-link view-holder layout with a RelativeLayout root to a clear-input icon, an
 * error TextView, a network icon and an EditText for input. inflate creates the tree unattached,
 * adds it to parent on request and calls bind. bind looks up four children by id, takes root
 * directly from the bound view, and throws a NullPointerException with the resource name of the
 * first child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SocialLinkHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearInputIv;

  @NonNull
  public final TextView errorMessageTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Refers to the same RelativeLayout as rootView; both are set from the one view passed to bind.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EditText socialNetworkEt;

  private SocialLinkHolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearInputIv,
      @NonNull TextView errorMessageTv, @NonNull ImageView iconIv, @NonNull RelativeLayout root,
      @NonNull EditText socialNetworkEt) {
    this.rootView = rootView;
    this.clearInputIv = clearInputIv;
    this.errorMessageTv = errorMessageTv;
    this.iconIv = iconIv;
    this.root = root;
    this.socialNetworkEt = socialNetworkEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialLinkHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_social_link, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLinkHolderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.clear_input_iv;
      ImageView clearInputIv = ViewBindings.findChildViewById(rootView, id);
      if (clearInputIv == null) {
        break missingId;
      }

      id = R.id.error_message_tv;
      TextView errorMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Taken from the bound view itself, so no id check is needed; id keeps icon_iv until the
      // next lookup.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.social_network_et;
      EditText socialNetworkEt = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkEt == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; root and the first argument are the same
      // object.
      return new SocialLinkHolderBinding((RelativeLayout) rootView, clearInputIv, errorMessageTv,
          iconIv, root, socialNetworkEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
