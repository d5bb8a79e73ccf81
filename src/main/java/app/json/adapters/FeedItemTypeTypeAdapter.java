/*
 * Maps feed item types to their enum ordinal in JSON and back, so reordering FeedItemType
 * constants changes both the values written and how stored numbers are read.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FeedItemTypeTypeAdapter implements JsonSerializer<FeedItemType>, JsonDeserializer<FeedItemType> {
    @Override
    public FeedItemType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        int id = json.getAsInt();

        // Ids outside 0..length-1 fall back to TEXT, while a non-numeric value makes getAsInt
        // throw.
        if ((FeedItemType.values().length > id) && (id >= 0)) {
            return FeedItemType.values()[id];
        } else {
            return FeedItemType.TEXT;
        }
    }
    @Override
    public JsonElement serialize(FeedItemType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
