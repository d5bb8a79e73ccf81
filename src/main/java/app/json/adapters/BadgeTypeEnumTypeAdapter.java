/*
 * Maps badge types to their enum ordinal in JSON and back, so the wire value depends on constant
 * order; reordering BadgeTypeEnum changes what is sent and what is read.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.BadgeTypeEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class BadgeTypeEnumTypeAdapter implements JsonSerializer<BadgeTypeEnum>, JsonDeserializer<BadgeTypeEnum> {
    @Override
    public BadgeTypeEnum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int id = json.getAsInt();
        // Ids outside 0..length-1, including negatives, fall back to NEW_MEMBER rather than
        // throwing.
        if ((BadgeTypeEnum.values().length > id) && (id >= 0)) {
            return BadgeTypeEnum.values()[id];
        } else {
            return BadgeTypeEnum.NEW_MEMBER;
        }
    }

    @Override
    public JsonElement serialize(BadgeTypeEnum src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.ordinal());
    }
}
