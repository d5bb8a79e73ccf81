/*
 * Turns an arbitrary JSON value into a FeatureData subtype chosen by its JSON kind: numbers,
 * booleans and strings become FeatureNumber, FeatureBool and FeatureText, and arrays and objects
 * are wrapped as FeatureArray and FeatureObject.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.FeatureArray;
import com.vallevia.fishbowl.model.FeatureBool;
import com.vallevia.fishbowl.model.FeatureData;
import com.vallevia.fishbowl.model.FeatureNumber;
import com.vallevia.fishbowl.model.FeatureObject;
import com.vallevia.fishbowl.model.FeatureText;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class FeatureDataTypeAdapter implements JsonSerializer<FeatureData>, JsonDeserializer<FeatureData> {

    @Override
    public FeatureData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (json != null) {
            JsonElement data = json;
            if (data.isJsonPrimitive()) {
                JsonPrimitive primitive = data.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    // getAsInt drops any fraction, so 2.7 is stored as 2.
                    return new FeatureNumber(primitive.getAsInt());
                } else if (primitive.isBoolean()) {
                    return new FeatureBool(primitive.getAsBoolean());
                } else if (primitive.isString()) {
                    return new FeatureText(primitive.getAsString());
                }
            } else if (data.isJsonArray()) {
                // Arrays and objects are kept as Gson trees and passed straight to the
                // constructors without further parsing.
                return new FeatureArray(data.getAsJsonArray());
            } else if (data.isJsonObject()) {
                return new FeatureObject(data.getAsJsonObject());
            } else if (data.isJsonNull()) {
                // JSON null, a Java null argument and any kind not matched above all become a
                // FeatureObject built from the text "Unknown".
                return new FeatureObject("Unknown");
            }
        }
        return new FeatureObject("Unknown");
    }

    @Override
    public JsonElement serialize(FeatureData src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
