/*
 * Binds a toolbar with a search bar: a RelativeLayout root holding a message icon, a title text
 * and an included search bar layout. The search bar's include root is found by id and handed to
 * SearchBarBinding.bind, which produces a nested holder. bind throws naming the first missing id,
 * and the root is also exposed as toolbarSearchLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;

public final class ToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMenuMessageIcon messageCmi;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final SearchBarBinding searchLayout;

  @NonNull
  public final RelativeLayout toolbarSearchLayout;

  private ToolbarSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMenuMessageIcon messageCmi, @NonNull TextView screenTitle,
      @NonNull SearchBarBinding searchLayout, @NonNull RelativeLayout toolbarSearchLayout) {
    this.rootView = rootView;
    this.messageCmi = messageCmi;
    this.screenTitle = screenTitle;
    this.searchLayout = searchLayout;
    this.toolbarSearchLayout = toolbarSearchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added below only when asked, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.message_cmi;
      CustomMenuMessageIcon messageCmi = ViewBindings.findChildViewById(rootView, id);
      if (messageCmi == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.search_layout;
      // Only the include root is checked here; the views inside it are resolved by
      // SearchBarBinding.bind on the next line.
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      SearchBarBinding searchLayoutBinding = SearchBarBinding.bind(searchLayout);

      // The root is the toolbar search layout itself, and ViewBindings.findChildViewById searches
      // only descendants, so the root is reused by cast; this field and getRoot return the same
      // view.
      RelativeLayout toolbarSearchLayout = (RelativeLayout) rootView;

      // The cast requires the root to be a RelativeLayout.
      return new ToolbarSearchBinding((RelativeLayout) rootView, messageCmi, screenTitle,
          searchLayoutBinding, toolbarSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
