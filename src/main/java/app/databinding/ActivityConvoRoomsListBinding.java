/*
 * Binds the views of the activity_convo_rooms_list layout to typed fields so callers can reach
 * them without their own lookups. A caller either inflates the layout through an inflate overload,
 * which always ends in bind, or passes an already inflated root straight to bind. bind checks each
 * required child in a fixed order and builds the object only when every one is found; otherwise it
 * throws and names the first id that was missing. The included event selector is wrapped in its
 * own CresEventsSummaryBinding, so its children are reached through that nested object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

/**
 * Every field is set once in the private constructor and points into the hierarchy under rootView,
 * so the object is only valid for the views it was bound from.
 */
public final class ActivityConvoRoomsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMenuMessageIcon messagesContainer;

  @NonNull
  public final SwipeRefreshLayout refreshList;

  /**
   * This field holds a nested binding rather than a view, because bind passes the included root to
   * CresEventsSummaryBinding.bind.
   */
  @NonNull
  public final CresEventsSummaryBinding roomEventSelector;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final FrameLayout selectorLayout;

  @NonNull
  public final DrawableTextView startEventText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarButtonsContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatImageView userScheduledEventsIcon;

  private ActivityConvoRoomsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMenuMessageIcon messagesContainer, @NonNull SwipeRefreshLayout refreshList,
      @NonNull CresEventsSummaryBinding roomEventSelector, @NonNull RecyclerView roomList,
      @NonNull FrameLayout selectorLayout, @NonNull DrawableTextView startEventText,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarButtonsContainer,
      @NonNull TextView toolbarTitle, @NonNull AppCompatImageView userScheduledEventsIcon) {
    this.rootView = rootView;
    this.messagesContainer = messagesContainer;
    this.refreshList = refreshList;
    this.roomEventSelector = roomEventSelector;
    this.roomList = roomList;
    this.selectorLayout = selectorLayout;
    this.startEventText = startEventText;
    this.toolbar = toolbar;
    this.toolbarButtonsContainer = toolbarButtonsContainer;
    this.toolbarTitle = toolbarTitle;
    this.userScheduledEventsIcon = userScheduledEventsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the layout, which is the one to pass to setContentView or to add to
    // a container.
    return rootView;
  }

  @NonNull
  public static ActivityConvoRoomsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvoRoomsListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attaching it would return the parent
    // instead of the inflated root that bind needs; passing parent still lets the root get layout
    // params that suit it.
    View root = inflater.inflate(R.layout.activity_convo_rooms_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvoRoomsListBinding bind(@NonNull View rootView) {
    // Every lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skips the constructor and falls through to the
    // throw below, with id still holding the id of that lookup.
    missingId: {
      id = R.id.a_crl_messages_container_cmmi;
      CustomMenuMessageIcon messagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      id = R.id.a_crl_refresh_list_swl;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.a_crl_room_event_selector;
      // The included layout is found as a plain View first, so its null check runs before its own
      // children are bound.
      View roomEventSelector = ViewBindings.findChildViewById(rootView, id);
      if (roomEventSelector == null) {
        break missingId;
      }
      // Anything thrown by CresEventsSummaryBinding.bind leaves this method here, before the
      // remaining lookups run.
      CresEventsSummaryBinding binding_roomEventSelector = CresEventsSummaryBinding.bind(roomEventSelector);

      id = R.id.a_crl_room_list_rv;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.a_crl_selector_layout;
      FrameLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = R.id.a_crl_start_an_event_tv;
      DrawableTextView startEventText = ViewBindings.findChildViewById(rootView, id);
      if (startEventText == null) {
        break missingId;
      }

      id = R.id.a_crl_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.a_crl_toolbar_buttons_container_ll;
      LinearLayout toolbarButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonsContainer == null) {
        break missingId;
      }

      id = R.id.a_crl_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.a_crl_toolbar_user_scheduled_events_iv;
      AppCompatImageView userScheduledEventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (userScheduledEventsIcon == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityConvoRoomsListBinding((ConstraintLayout) rootView, messagesContainer,
          refreshList, binding_roomEventSelector, roomList, selectorLayout, startEventText, toolbar,
          toolbarButtonsContainer, toolbarTitle, userScheduledEventsIcon);
    }
    // Example: if the toolbar title is the first view not found, id still holds
    // R.id.a_crl_toolbar_title_tv and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
