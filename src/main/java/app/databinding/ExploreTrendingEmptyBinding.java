/*
 * Gives typed access to an empty-state layout with a LinearLayout root, a TextView and an
 * ImageView. Only bind is offered, so the caller must supply a view that is already inflated. bind
 * looks up the two children and builds the binding, or throws naming the first id it could not
 * find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class ExploreTrendingEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exploreTrendingPostsText;

  @NonNull
  public final ImageView emptyIcon;

  private ExploreTrendingEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exploreTrendingPostsText, @NonNull ImageView emptyIcon) {
    this.rootView = rootView;
    this.exploreTrendingPostsText = exploreTrendingPostsText;
    this.emptyIcon = emptyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreTrendingEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.explore_trending_posts_tv;
      TextView exploreTrendingPostsText = ViewBindings.findChildViewById(rootView, id);
      if (exploreTrendingPostsText == null) {
        break missingId;
      }

      // This lookup is reached only after the text view is found. If it fails, id now holds
      // my_replies_empty_iv and the exception message names that id.
      id = R.id.my_replies_empty_iv;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // The cast assumes rootView is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ExploreTrendingEmptyBinding((LinearLayout) rootView, exploreTrendingPostsText,
          emptyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
