/*
 * Decodes and encodes Post objects through a second Gson that knows the enum and date adapters but
 * not this one. After decoding, it fills in defaults for fields the JSON may omit: a post with no
 * message type becomes TEXT, and one with no payload gets a payload holding its plain text.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.Post;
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

public class PostAdapter implements JsonSerializer<Post>, JsonDeserializer<Post> {

    /**
     * PostAdapter is left out here because registering it would make fromJson(json, Post.class)
     * call back into deserialize without end. A new Gson is built on every call.
     */
    private Gson createGson(){
        return new GsonBuilder().registerTypeAdapter(SignType.class, new SignTypeAdapter())
                .registerTypeAdapter(AppDate.class, new AppDateTypeAdapter())
                .registerTypeAdapter(FeedItemType.class, new FeedItemTypeTypeAdapter())
                .registerTypeAdapter(ReactionType.class, new ReactionTypeAdapter()).create();
    }

    @Override
    public Post deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        Post post = createGson().fromJson(json, Post.class);
        if(post.getMessageType() == null){
            post.setMessageType(FeedItemType.TEXT);
        }

        if(post.getPayload() == null){
            FeedItemPayload payload = new FeedItemPayload();
            // The payload's text mirrors the post's top-level text, so code reading the payload
            // sees the same body.
            payload.realmSet$text(post.getText());
            post.setPayload(payload);
        }

        return post;
    }

    @Override
    public JsonElement serialize(Post bowl, Type type, JsonSerializationContext context) {
        return createGson().toJsonTree(bowl);
    }
}
