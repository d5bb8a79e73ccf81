/*
 * Maps reaction types to and from their enum ordinal numbers in JSON, and decodes out-of-range
 * numbers to LIKE.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.ReactionType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ReactionTypeAdapter implements JsonSerializer<ReactionType>, JsonDeserializer<ReactionType> {
    @Override
    public ReactionType deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        int index = json.getAsInt();
        // With n constants, index 2 returns values()[2], while -1 or any index of n or more falls
        // back to LIKE.
        if (ReactionType.values().length > index && index >= 0) {
            return ReactionType.values()[index];
        }
        return ReactionType.LIKE;
    }

    @Override
    public JsonElement serialize(ReactionType signType, Type type, JsonSerializationContext context) {
        // The ordinal is the wire value, so reordering ReactionType constants changes what is
        // written and read.
        return new JsonPrimitive(signType.ordinal());
    }
}
