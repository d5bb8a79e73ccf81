/*
 * Maps SignType values to and from their enum ordinals, and decodes any out-of-range number to
 * Company.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.SignType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SignTypeAdapter implements JsonSerializer<SignType>, JsonDeserializer<SignType> {
    @Override
    public SignType deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        int index = json.getAsInt();
        // With n constants, 0 through n-1 map directly, and n or -1 returns Company.
        if (SignType.values().length > index && index >= 0) {
            return SignType.values()[index];
        }
        return SignType.Company;
    }

    @Override
    public JsonElement serialize(SignType signType, Type type, JsonSerializationContext context) {
        // Serialization writes the ordinal, so the order of the constants is part of the JSON
        // format.
        return new JsonPrimitive(signType.ordinal());
    }
}
