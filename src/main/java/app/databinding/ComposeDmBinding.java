/*
 * Holds typed references to the views of the fragment_compose_dm layout so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout and passes its root to
 * bind. bind looks up each required child by id, binds the nested profile container through
 * ProfileContainerBinding and returns one holder whose fields never change. If any child is
 * missing, bind throws a NullPointerException naming that id. getRoot returns the LinearLayout at
 * the top of the tree, which is what a caller adds to its own hierarchy.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.google.android.material.tabs.TabLayout;

public final class ComposeDmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dmList;

  @NonNull
  public final RelativeLayout userProfileContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView noSavedPostText;

  /**
   * Holds the included profile layout as its own binding rather than as a raw view, so its
   * children are reached through that object.
   */
  @NonNull
  public final ProfileContainerBinding profileContainer;

  @NonNull
  public final RelativeLayout profileSelectedContainer;

  private ComposeDmBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView dmList,
      @NonNull RelativeLayout userProfileContainer, @NonNull TabLayout tabs,
      @NonNull TextView noSavedPostText, @NonNull ProfileContainerBinding profileContainer,
      @NonNull RelativeLayout profileSelectedContainer) {
    this.rootView = rootView;
    this.dmList = dmList;
    this.userProfileContainer = userProfileContainer;
    this.tabs = tabs;
    this.noSavedPostText = noSavedPostText;
    this.profileContainer = profileContainer;
    this.profileSelectedContainer = profileSelectedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeDmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the returned view is the layout's root rather than the parent. The addView
    // below does the attaching, and when attachToParent is true the parent must be non-null or
    // that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_compose_dm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeDmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so on a break id names exactly the view that
    // failed. For example, if compose_dm_rv is found but dm_user_profile_rl is not, the block is
    // left with id equal to R.id.dm_user_profile_rl and no later lookup runs.
    missingId: {
      id = R.id.compose_dm_rv;
      RecyclerView dmList = ViewBindings.findChildViewById(rootView, id);
      if (dmList == null) {
        break missingId;
      }

      id = R.id.dm_user_profile_rl;
      RelativeLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      id = R.id.fragment_compose_dm_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.no_saved_post_tv;
      TextView noSavedPostText = ViewBindings.findChildViewById(rootView, id);
      if (noSavedPostText == null) {
        break missingId;
      }

      id = R.id.profile_container;
      // Looked up as a plain View because only its binding is kept; the null check comes first, so
      // a missing include is reported by id before the nested bind is ever called.
      View profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }
      ProfileContainerBinding binding_profileContainer = ProfileContainerBinding.bind(profileContainer);

      id = R.id.profile_selected_view_rl;
      RelativeLayout profileSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectedContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ComposeDmBinding((LinearLayout) rootView, dmList, userProfileContainer, tabs,
          noSavedPostText, binding_profileContainer, profileSelectedContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
