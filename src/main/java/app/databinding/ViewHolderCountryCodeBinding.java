/*
 * Binds a country code list row, a LinearLayout root holding a dial-code text and a name text.
 * inflate builds the row and passes its root to bind. bind looks up both texts and throws on the
 * first missing one. The container field is not looked up: bind sets it to the root, so container
 * and getRoot return the same view.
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

public final class ViewHolderCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryDialCodeText;

  @NonNull
  public final TextView countryNameText;

  /**
   * The same object as rootView. bind assigns it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  private ViewHolderCountryCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryDialCodeText, @NonNull TextView countryNameText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.countryDialCodeText = countryDialCodeText;
    this.countryNameText = countryNameText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row's own root. parent supplies layout
    // params and receives the row only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first. If both texts are missing, the exception names countryDialCodeTextView.
      id = R.id.countryDialCodeTextView;
      TextView countryDialCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countryDialCodeText == null) {
        break missingId;
      }

      id = R.id.countryNameTextView;
      TextView countryNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countryNameText == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself. The cast requires the layout root to be
      // a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ViewHolderCountryCodeBinding((LinearLayout) rootView, countryDialCodeText,
          countryNameText, container);
    }
    // Reached only through a break. It turns the id of the failed lookup into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
