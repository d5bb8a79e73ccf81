/*
 * Analytics event for an action chosen from a post's menu, named after that action and describing
 * the post's content, id, reply count and like count. The name is set only inside create, so
 * create must run before eventName is read.
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;
import com.vallevia.fishbowl.model.MenuActionsType;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder;

public class PostMenuEvent extends BuilderTrackingEvent {

    public static PostMenuEvent create(MenuActionsType type, BackendBowl bowl, PostModel post){
        menuActionsName = type.getMenuActionsName();
        PostMenuEvent event = new PostMenuEvent();
        // post must be non-null. A post with a payload reports the payload's text, otherwise its
        // own text.
        String text = (post.getPayload() == null) ? post.getText() : post.getPayload().realmGet$text();
        AnalyticsEventBuilder builder = event.getBuilder();
        // A null bowl leaves the bowl fields unset.
        if(bowl != null){
            builder.setBowl(bowl);
        }
        builder.setItemType("post")
                .setMediaType(post.getMessageType())
                .setPostContent(text)
                .setPostId(post.getId())
                .setReplyCount(post.getCommentsCount())
                .setLikesCount(post.getLikesCount());
        return event;
    }

    // Shared by all instances: the event name is the menu action of the most recently created event.
    private static String menuActionsName;

    @Override
    protected String eventName() {
        return menuActionsName;
    }
}
