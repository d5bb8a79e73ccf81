/*
 * Analytics vote event for reactions on replies or posts, with two factories that fill the builder
 * differently and both update vote properties at creation time. The comment factory tags the item
 * as a reply and sets its post and comment ids. The post factory tags it as a post, sets its text
 * and adds prompt details for prompt posts. A dislike counts as a vote but is not tracked as a
 * like.
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;
import com.vallevia.fishbowl.model.Comment;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class VoteEvent extends BuilderTrackingEvent {

    public static VoteEvent create(Comment comment, @NotNull ReactionType type, BackendBowl bowl) {
        VoteEvent event = new VoteEvent();
        event.getBuilder().setLikesCount(comment.getLikesCount())
                .setItemType("reply")
                .setPostId(comment.getPostId())
                .setCommentId(comment.getCommentId())
                .setReactionType(type.name().toLowerCase(Locale.ENGLISH));

        if(bowl != null){
            event.getBuilder().setBowl(bowl);
        }

        // The vote and like properties are updated here, when the event is created, not when it is
        // tracked.
        AnalyticsManager.getInstance().eventProperties.trackVote();
        trackLike(type);
        return event;
    }

    public static VoteEvent createForPost(PostModel post, @NotNull ReactionType type, BackendBowl bowl) {
        VoteEvent event = new VoteEvent();
        event.getBuilder().setLikesCount(post.getLikesCount())
                .setItemType("post")
                .setPostId(post.getId())
                .setPostContent(post.getText())
                .setReactionType(type.name().toLowerCase(Locale.ENGLISH));

        if(bowl != null){
            event.getBuilder().setBowl(bowl);
        }

        FeedItemPayload payload = post.getPayload();
        // Prompt details are added only when the payload has a type. The response count then comes
        // from the payload's total votes, and the screen is set to the prompt details screen.
        if(payload != null && payload.type != null) {
            event.getBuilder()
                    .putString(AnalyticsProperty.PROMPT_TYPE, payload.type.name().toLowerCase(Locale.ENGLISH))
                    .putInt(AnalyticsProperty.PROMPTS_RESPONSE_COUNT, payload.totalVotes)
                    .setScreen(AnalyticsEvent.BOWL_PROMPT_DETAILS);
        }

        AnalyticsManager.getInstance().eventProperties.trackVote();
        trackLike(type);
        return event;
    }

    private static void trackLike(ReactionType type){
        // Every reaction other than DISLIKE is counted as a like.
        if(type != ReactionType.DISLIKE){
            ReactionType.Companion.trackUserLikes(type);
        }
    }

    @Override
    protected String eventName() {
        return "vote";
    }

}
