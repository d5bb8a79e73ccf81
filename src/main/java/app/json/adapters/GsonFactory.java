/*
 * Builds the app's Gson by registering custom serializers and deserializers for enums, dates,
 * posts, comments, feature data, backend error bodies and cards. Each call to buildGson returns a
 * new instance. The Post adapter builds its own narrower Gson internally, so decoding a Post does
 * not loop back into itself.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.BadgeTypeEnum;
import com.vallevia.fishbowl.model.Comment;
import com.vallevia.fishbowl.model.FeatureData;
import com.vallevia.fishbowl.model.Post;
import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.Card;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public static Gson buildGson() {
        // Each registerTypeAdapter call binds only that exact class, so subclasses of these types
        // are not matched by these entries.
        return new GsonBuilder()
                .registerTypeAdapter(SignType.class, new SignTypeAdapter())
                .registerTypeAdapter(AppDate.class, new AppDateTypeAdapter())
                .registerTypeAdapter(FeedItemType.class, new FeedItemTypeTypeAdapter())
                .registerTypeAdapter(Post.class, new PostAdapter())
                .registerTypeAdapter(Comment.class, new CommentTypeAdapter())
                .registerTypeAdapter(ReactionType.class, new ReactionTypeAdapter())
                .registerTypeAdapter(BadgeTypeEnum.class, new BadgeTypeEnumTypeAdapter())
                .registerTypeAdapter(FeatureData.class, new FeatureDataTypeAdapter())
                .registerTypeAdapter(FishbowlBackendErrorBody.class, new BackendErrorBodyTypeAdapter())
                .registerTypeAdapter(Card.class, new CardTypeAdapter()).create();
    }
}
