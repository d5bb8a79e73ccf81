/*
 * Binds the no-network layout, a LinearLayout root that holds one required TextView, so callers
 * reach the retry text without looking it up. inflate builds the layout and passes its root to
 * bind. bind throws if the text view is missing rather than returning a binding with an empty
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevia.fishbowl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView retryConnectionText;

  private ActivityNoNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView retryConnectionText) {
    this.rootView = rootView;
    this.retryConnectionText = retryConnectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root for bind to cast.
    // Attaching to parent is done by hand below.
    View root = inflater.inflate(R.layout.activity_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id keeps this value, and the lines after the block put this
      // resource's name in the NullPointerException.
      id = R.id.retry_connection_tv;
      TextView retryConnectionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryConnectionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityNoNetworkBinding((LinearLayout) rootView, retryConnectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
