/*
 * Inflates or wraps the fragment_bowl_posts layout and holds typed references to its
 * RelativeLayout root and four children: a recycler, a view stub, an image view and a Compose
 * host. inflate builds the view tree unattached, optionally adds it to the parent, then hands the
 * root to bind. bind looks up each child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class BowlPostsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrientationAwareRecyclerView bowlPostsRv;

  @NonNull
  public final ViewStub emptyPostsVs;

  @NonNull
  public final ImageView newPostsIv;

  @NonNull
  public final ComposeView scrollButton;

  private BowlPostsBinding(@NonNull RelativeLayout rootView,
      @NonNull OrientationAwareRecyclerView bowlPostsRv, @NonNull ViewStub emptyPostsVs,
      @NonNull ImageView newPostsIv,
      @NonNull ComposeView scrollButton) {
    this.rootView = rootView;
    this.bowlPostsRv = bowlPostsRv;
    this.emptyPostsVs = emptyPostsVs;
    this.newPostsIv = newPostsIv;
    this.scrollButton = scrollButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BowlPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater give the root the parent's layout
    // params, and attachment is done by addView below. So attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bowl_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlPostsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. If bowl_posts_rv is found but f_bp_empty_posts_vs is absent, id
    // is left at the stub's id and the two later lookups never run.
    missingId: {
      id = R.id.bowl_posts_rv;
      OrientationAwareRecyclerView bowlPostsRv = ViewBindings.findChildViewById(rootView, id);
      if (bowlPostsRv == null) {
        break missingId;
      }

      id = R.id.f_bp_empty_posts_vs;
      ViewStub emptyPostsVs = ViewBindings.findChildViewById(rootView, id);
      if (emptyPostsVs == null) {
        break missingId;
      }

      id = R.id.new_posts_iv;
      ImageView newPostsIv = ViewBindings.findChildViewById(rootView, id);
      if (newPostsIv == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new BowlPostsBinding((RelativeLayout) rootView, bowlPostsRv, emptyPostsVs,
          newPostsIv, scrollButton);
    }
    // getResourceName turns the integer id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
