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

/**
 * Builds the shared Gson used for app models, with a type adapter for each model class or enum
 * listed below.
 */
public class GsonFactory {

    public static Gson buildGson() {
        // Adapters are registered per exact class, so a subclass of one of these types falls back
        // to Gson's reflective handling.
        return new GsonBuilder()
                .c(SignType.class, new SignTypeAdapter())
                .c(AppDate.class, new AppDateTypeAdapter())
                .c(FeedItemType.class, new FeedItemTypeTypeAdapter())
                .c(Post.class, new PostAdapter())
                .c(Comment.class, new CommentTypeAdapter())
                .c(ReactionType.class, new ReactionTypeAdapter())
                .c(BadgeTypeEnum.class, new BadgeTypeEnumTypeAdapter())
                .c(FeatureData.class, new FeatureDataTypeAdapter())
                .c(FishbowlBackendErrorBody.class, new FishbowlBackendErrorBodyTypeAdapter())
                .c(Card.class, new CardTypeAdapter()).create();
    }
}
