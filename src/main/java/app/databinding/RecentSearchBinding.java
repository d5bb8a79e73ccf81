/*
 * Binds a recent search row layout: a LinearLayout root with a text view and an image view.
 * inflate creates the row, and bind finds both children by id, throwing with the first missing
 * id's name when one is absent, so a returned binding always has both fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one row's views. All three references are final and set once by the private constructor.
 */
public final class RecentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recentSearchTv;

  @NonNull
  public final ImageView removeRecentSearchIv;

  private RecentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView recentSearchTv,
      @NonNull ImageView removeRecentSearchIv) {
    this.rootView = rootView;
    this.recentSearchTv = recentSearchTv;
    this.removeRecentSearchIv = removeRecentSearchIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the row to parent only when attachToParent is true. A true flag
    // with a null parent throws on addView.
    View root = inflater.inflate(R.layout.view_holder_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with id naming it.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // skipping the return below.
    missingId: {
      id = R.id.recent_search_tv;
      TextView recentSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchTv == null) {
        break missingId;
      }

      // Checked after recent_search_tv, so if both views are missing, the error names
      // recent_search_tv.
      id = R.id.remove_recent_search_iv;
      ImageView removeRecentSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (removeRecentSearchIv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root isn't a LinearLayout.
      return new RecentSearchBinding((LinearLayout) rootView, recentSearchTv, removeRecentSearchIv);
    }
    // getResourceName gives the full name, ending in something like id/remove_recent_search_iv,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
