/*
 * Binds the global push settings layout to typed references: eight PushView rows, one RecyclerView
 * and the scrolling root. Both inflate overloads end in bind, which looks up nine children by id
 * in order and throws with the resource name of the first one missing; only then does it build the
 * object. The root is exposed twice, through getRoot() and as scrollView, and both point at one
 * NestedScrollView. No state is kept beyond these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.PushView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GlobalPushSettingsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Each PushView field is final and non-null once the object exists, because bind throws before
     * calling the constructor if its id is absent.
     */
    @NonNull
    public final PushView newActivityOnPostPv;
    @NonNull
    public final PushView newCoworkerOnPostPv;
    /**
     * Not looked up by id: bind fills it with the root itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final PushView reactionsToMyPostPv;
    @NonNull
    public final PushView reactionsToMyRepliesPv;
    @NonNull
    public final PushView relevantIndustryPostPv;
    @NonNull
    public final PushView repliesOnMyPostsPv;
    @NonNull
    public final PushView trendingEventsPv;
    @NonNull
    public final PushView trendingIndustryPostPv;
    /**
     * Only the RecyclerView is bound here; nothing in this class sets an adapter or a layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView userFollowsRv;

    /**
     * Private. bind passes the same object as both rootView and scrollView, so a change made
     * through one is seen through the other.
     */
    private GlobalPushSettingsBinding(@NonNull NestedScrollView rootView, @NonNull PushView newActivityOnPostPv, @NonNull PushView newCoworkerOnPostPv, @NonNull NestedScrollView scrollView, @NonNull PushView reactionsToMyPostPv, @NonNull PushView reactionsToMyRepliesPv, @NonNull PushView relevantIndustryPostPv, @NonNull PushView repliesOnMyPostsPv, @NonNull PushView trendingEventsPv, @NonNull PushView trendingIndustryPostPv, @NonNull RecyclerView userFollowsRv) {
        this.rootView = rootView;
        this.newActivityOnPostPv = newActivityOnPostPv;
        this.newCoworkerOnPostPv = newCoworkerOnPostPv;
        this.scrollView = scrollView;
        this.reactionsToMyPostPv = reactionsToMyPostPv;
        this.reactionsToMyRepliesPv = reactionsToMyRepliesPv;
        this.relevantIndustryPostPv = relevantIndustryPostPv;
        this.repliesOnMyPostsPv = repliesOnMyPostsPv;
        this.trendingEventsPv = trendingEventsPv;
        this.trendingIndustryPostPv = trendingIndustryPostPv;
        this.userFollowsRv = userFollowsRv;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the view gets no container LayoutParams and is left unattached.
     */
    @NonNull
    public static GlobalPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalPushSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root for bind; parent still
        // supplies the LayoutParams.
        View root = inflater.inflate(R.layout.activity_global_push_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalPushSettingsBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Any null lookup breaks out of this block to the throw below, with id still naming the
        // resource that failed.
        missingId: {
            id = R.id.new_activity_on_post_pv;
            // Returns null if no descendant of rootView carries this id; rootView itself is not
            // searched.
            PushView newActivityOnPostPv = ViewBindings.findChildViewById(rootView, id);
            if (newActivityOnPostPv == null) {
                break missingId;
            }

            id = R.id.new_coworker_on_post_pv;
            PushView newCoworkerOnPostPv = ViewBindings.findChildViewById(rootView, id);
            if (newCoworkerOnPostPv == null) {
                break missingId;
            }

            // The cast sits in the middle of the sequence. A root that is not a NestedScrollView
            // throws ClassCastException here, after the two lookups above have passed but before
            // any of the later ids are checked.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.reactions_to_my_post_pv;
            PushView reactionsToMyPostPv = ViewBindings.findChildViewById(rootView, id);
            if (reactionsToMyPostPv == null) {
                break missingId;
            }

            id = R.id.reactions_to_my_replies_pv;
            PushView reactionsToMyRepliesPv = ViewBindings.findChildViewById(rootView, id);
            if (reactionsToMyRepliesPv == null) {
                break missingId;
            }

            id = R.id.relevant_industry_post_pv;
            PushView relevantIndustryPostPv = ViewBindings.findChildViewById(rootView, id);
            if (relevantIndustryPostPv == null) {
                break missingId;
            }

            id = R.id.replies_on_my_posts_pv;
            PushView repliesOnMyPostsPv = ViewBindings.findChildViewById(rootView, id);
            if (repliesOnMyPostsPv == null) {
                break missingId;
            }

            id = R.id.trending_events_pv;
            PushView trendingEventsPv = ViewBindings.findChildViewById(rootView, id);
            if (trendingEventsPv == null) {
                break missingId;
            }

            id = R.id.trending_industry_post_pv;
            PushView trendingIndustryPostPv = ViewBindings.findChildViewById(rootView, id);
            if (trendingIndustryPostPv == null) {
                break missingId;
            }

            // Example: with all eight PushViews present but user_follows_rv absent, control breaks
            // out here and the message names id/user_follows_rv.
            id = R.id.user_follows_rv;
            RecyclerView userFollowsRv = ViewBindings.findChildViewById(rootView, id);
            if (userFollowsRv == null) {
                break missingId;
            }

            return new GlobalPushSettingsBinding((NestedScrollView) rootView, newActivityOnPostPv,
                    newCoworkerOnPostPv, scrollView, reactionsToMyPostPv, reactionsToMyRepliesPv,
                    relevantIndustryPostPv, repliesOnMyPostsPv, trendingEventsPv,
                    trendingIndustryPostPv, userFollowsRv);
        }
        // Converts the numeric id of the failed lookup to its package:id/name form for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
