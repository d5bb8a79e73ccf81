/*
 * Reads and writes comments through a second Gson that knows the date, enum and reaction adapters,
 * then fills in a message type and payload when the JSON lacks them.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.Comment;
import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CommentTypeAdapter implements JsonSerializer<Comment>, JsonDeserializer<Comment> {

    /**
     * No Comment adapter is registered on this inner Gson; registering this class there would make
     * fromJson call back into deserialize. A new instance is built on each call.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(SignType.class, new SignTypeAdapter())
                .registerTypeAdapter(AppDate.class,  new AppDateTypeAdapter())
                .registerTypeAdapter(FeedItemType.class, new FeedItemTypeTypeAdapter())
                .registerTypeAdapter(ReactionType.class, new ReactionTypeAdapter())
                .create();
    }

    @Override
    public Comment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        Gson gson = createGson();

        Comment comment = gson.fromJson(json, Comment.class);

        // If payload is empty, create it from `text` field.
        // Also default `type` to TEXT when it is empty.
        if (comment.getMessageType() == null) {
            comment.setMessageType(FeedItemType.TEXT);
        }

        if (comment.getPayload() == null) {
            FeedItemPayload payload = new FeedItemPayload();
            // The payload carries only the comment's text, and its other fields keep the
            // FeedItemPayload defaults.
            payload.realmSet$text(comment.getText());
            comment.setPayload(payload);
        }

        return comment;
    }

    @Override
    public JsonElement serialize(Comment src, Type typeOfSrc, JsonSerializationContext context) {

        Gson gson = createGson();

        // Output uses the same adapters, so AppDate fields become ISO strings and FeedItemType
        // becomes its ordinal.
        return gson.toJsonTree(src);
    }
}
