/*
 * Maps the fragment_bowl_about layout, whose root is a NestedScrollView, onto typed fields: an
 * about view, councils and leaders views, a members view, popular companies and titles views, and
 * a nested FrameBinding for the loading frame. inflate creates the tree and defers to bind. bind
 * checks each required child in alphabetical order of id name and throws, naming the first one it
 * cannot find. scrollView needs no lookup because it is the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.BowlAboutView;
import com.vallevia.fishbowl.ui.customviews.BowlMainUsersView;
import com.vallevia.fishbowl.ui.customviews.NetworkingMembersCustomView;
import com.vallevia.fishbowl.ui.customviews.PopularsInBowlView;

public final class BowlAboutFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final BowlAboutView aboutBowl;

    /**
     * Same object as rootView and as the value getRoot returns.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final BowlMainUsersView councilsView;

    @NonNull
    public final BowlMainUsersView leadersView;

    @NonNull
    public final NetworkingMembersCustomView membersView;

    /**
     * Holds a nested binding rather than a raw view, so callers reach the loading frame's contents
     * through FrameBinding's own fields.
     */
    @NonNull
    public final FrameBinding loadingView;

    @NonNull
    public final PopularsInBowlView companiesView;

    @NonNull
    public final PopularsInBowlView titlesView;

    private BowlAboutFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull BowlAboutView aboutBowl, @NonNull NestedScrollView scrollView,
            @NonNull BowlMainUsersView councilsView, @NonNull BowlMainUsersView leadersView,
            @NonNull NetworkingMembersCustomView membersView, @NonNull FrameBinding loadingView,
            @NonNull PopularsInBowlView companiesView, @NonNull PopularsInBowlView titlesView) {
        this.rootView = rootView;
        this.aboutBowl = aboutBowl;
        this.scrollView = scrollView;
        this.councilsView = councilsView;
        this.leadersView = leadersView;
        this.membersView = membersView;
        this.loadingView = loadingView;
        this.companiesView = companiesView;
        this.titlesView = titlesView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it; with false,
     * parent only lends layout parameters to the inflated root.
     */
    @NonNull
    public static BowlAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bowl_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BowlAboutFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null at any step breaks straight to the error path with id still set to that step's
        // id. If bowl_councils_blv is found but bowl_leaders_blv is not, the message names
        // bowl_leaders_blv and no later id is checked.
        missingId: {
            id = R.id.about_bowl_container_ll;
            BowlAboutView aboutBowl = ViewBindings.findChildViewById(rootView, id);
            if (aboutBowl == null) {
                break missingId;
            }

            // Taken by casting the root instead of by lookup, so it can never be reported missing.
            // Because this cast runs before the later lookups, a root that is not a
            // NestedScrollView throws ClassCastException here, before bowl_councils_blv is even
            // checked.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.bowl_councils_blv;
            BowlMainUsersView councilsView = ViewBindings.findChildViewById(rootView, id);
            if (councilsView == null) {
                break missingId;
            }

            id = R.id.bowl_leaders_blv;
            BowlMainUsersView leadersView = ViewBindings.findChildViewById(rootView, id);
            if (leadersView == null) {
                break missingId;
            }

            id = R.id.bowl_members_container_nbv;
            NetworkingMembersCustomView membersView = ViewBindings.findChildViewById(rootView, id);
            if (membersView == null) {
                break missingId;
            }

            id = R.id.loading_view_fl;
            // Found as a plain View first, so FrameBinding.bind is called only once the frame is
            // known to exist.
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            FrameBinding loadingView1 = FrameBinding.bind(loadingView);

            id = R.id.popular_companies_pbv;
            PopularsInBowlView companiesView = ViewBindings.findChildViewById(rootView, id);
            if (companiesView == null) {
                break missingId;
            }

            id = R.id.popular_titles_pbv;
            PopularsInBowlView titlesView = ViewBindings.findChildViewById(rootView, id);
            if (titlesView == null) {
                break missingId;
            }

            return new BowlAboutFragmentBinding((NestedScrollView) rootView, aboutBowl, scrollView,
                    councilsView, leadersView, membersView, loadingView1, companiesView, titlesView);
        }
        // Reached only through a break; the recorded id is resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
