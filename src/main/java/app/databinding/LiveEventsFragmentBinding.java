/*
 * Binds the fragment_live_events layout, whose root is a LinearLayout, to five required children:
 * three tab TextViews, the LinearLayout tabsContainer and the FrameLayout fragmentContainer.
 * inflate builds the tree and calls bind. bind checks the ids in alphabetical order of id name and
 * throws for the first one absent, so no binding exists with a field unset.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class LiveEventsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView myEventTab;

    @NonNull
    public final TextView pastEventTab;

    @NonNull
    public final LinearLayout tabsContainer;

    @NonNull
    public final TextView upcomingEventTab;

    private LiveEventsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull TextView myEventTab,
            @NonNull TextView pastEventTab, @NonNull LinearLayout tabsContainer,
            @NonNull TextView upcomingEventTab) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.myEventTab = myEventTab;
        this.pastEventTab = pastEventTab;
        this.tabsContainer = tabsContainer;
        this.upcomingEventTab = upcomingEventTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * addView is called on parent when attachToParent is true, so that case needs a non-null
     * parent; with false, parent only lends layout parameters.
     */
    @NonNull
    public static LiveEventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveEventsFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Order is f_le_fragment_container_fl, then the my, past, tabs-container and upcoming ids.
        // If only f_le_past_event_tab_tv is missing, the first two lookups pass and the message
        // names it.
        missingId: {
            id = R.id.f_le_fragment_container_fl;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.f_le_my_event_tab_tv;
            TextView myEventTab = ViewBindings.findChildViewById(rootView, id);
            if (myEventTab == null) {
                break missingId;
            }

            id = R.id.f_le_past_event_tab_tv;
            TextView pastEventTab = ViewBindings.findChildViewById(rootView, id);
            if (pastEventTab == null) {
                break missingId;
            }

            id = R.id.f_le_tabs_container_ll;
            LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabsContainer == null) {
                break missingId;
            }

            id = R.id.f_le_upcoming_event_tab_tv;
            TextView upcomingEventTab = ViewBindings.findChildViewById(rootView, id);
            if (upcomingEventTab == null) {
                break missingId;
            }

            // The cast runs after all lookups, so a non-LinearLayout root surfaces as
            // ClassCastException only once every child has been found.
            return new LiveEventsFragmentBinding((LinearLayout) rootView, fragmentContainer,
                    myEventTab, pastEventTab, tabsContainer, upcomingEventTab);
        }
        // Reached only through a break; the recorded id becomes a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
