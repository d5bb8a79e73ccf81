/*
 * Binds a feed item view with a RelativeLayout root to ten required children: score, source feed,
 * subtitle and user title views, two containers, a ProfileAvatarView and a bottom view. Only bind
 * is offered, so the view must already be inflated elsewhere and passed in. bind checks each id in
 * alphabetical order of id name and throws on the first one missing. Otherwise it returns a
 * binding whose fields are fixed for its lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView;

public final class FeedItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed only as View, so any view class under bottom_view satisfies the lookup.
     */
    @NonNull
    public final View bottomView;

    @NonNull
    public final LinearLayout feedInfContainer;

    @NonNull
    public final ImageView scoreImage;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final ImageView sourceFeedIcon;

    @NonNull
    public final TextView sourceFeedName;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout userInfContainer;

    @NonNull
    public final ProfileAvatarView userSignTypeAvatar;

    @NonNull
    public final TextView userTitleText;

    private FeedItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
            @NonNull LinearLayout feedInfContainer, @NonNull ImageView scoreImage,
            @NonNull TextView scoreText, @NonNull ImageView sourceFeedIcon,
            @NonNull TextView sourceFeedName, @NonNull TextView subtitleText,
            @NonNull RelativeLayout userInfContainer, @NonNull ProfileAvatarView userSignTypeAvatar,
            @NonNull TextView userTitleText) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.feedInfContainer = feedInfContainer;
        this.scoreImage = scoreImage;
        this.scoreText = scoreText;
        this.sourceFeedIcon = sourceFeedIcon;
        this.sourceFeedName = sourceFeedName;
        this.subtitleText = subtitleText;
        this.userInfContainer = userInfContainer;
        this.userSignTypeAvatar = userSignTypeAvatar;
        this.userTitleText = userTitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is bottom_view, feed_inf_container_ll, score_image_iv, score_tv,
     * source_feed_icon_iv, source_feed_name_tv, subtitle_tv, user_inf_container_ll,
     * user_sign_type_pav, user_title_tv. With both score_tv and subtitle_tv missing, the message
     * names score_tv, because the block is left at its check.
     */
    @NonNull
    public static FeedItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.feed_inf_container_ll;
            LinearLayout feedInfContainer = ViewBindings.findChildViewById(rootView, id);
            if (feedInfContainer == null) {
                break missingId;
            }

            id = R.id.score_image_iv;
            ImageView scoreImage = ViewBindings.findChildViewById(rootView, id);
            if (scoreImage == null) {
                break missingId;
            }

            id = R.id.score_tv;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.source_feed_icon_iv;
            ImageView sourceFeedIcon = ViewBindings.findChildViewById(rootView, id);
            if (sourceFeedIcon == null) {
                break missingId;
            }

            id = R.id.source_feed_name_tv;
            TextView sourceFeedName = ViewBindings.findChildViewById(rootView, id);
            if (sourceFeedName == null) {
                break missingId;
            }

            id = R.id.subtitle_tv;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.user_inf_container_ll;
            RelativeLayout userInfContainer = ViewBindings.findChildViewById(rootView, id);
            if (userInfContainer == null) {
                break missingId;
            }

            // findChildViewById is generic, so the narrowing to ProfileAvatarView happens at this
            // assignment. A view of another class under this id throws ClassCastException instead
            // of being reported as missing.
            id = R.id.user_sign_type_pav;
            ProfileAvatarView userSignTypeAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userSignTypeAvatar == null) {
                break missingId;
            }

            id = R.id.user_title_tv;
            TextView userTitleText = ViewBindings.findChildViewById(rootView, id);
            if (userTitleText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all ten lookups succeed.
            return new FeedItemBinding((RelativeLayout) rootView, bottomView, feedInfContainer,
                    scoreImage, scoreText, sourceFeedIcon, sourceFeedName, subtitleText,
                    userInfContainer, userSignTypeAvatar, userTitleText);
        }
        // Reached only through a break; id holds the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
