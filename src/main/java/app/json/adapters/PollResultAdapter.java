/*
 * Decodes a poll result from a JSON object by reading four optional string fields into a new
 * PollResult. Input that is not a JSON object yields null instead of throwing.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.network.PollResult;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PollResultAdapter implements JsonSerializer<PollResult>, JsonDeserializer<PollResult> {
    @Override
    public PollResult deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            String title = null;
            String subtitle = null;
            String buttontext = null;
            String deeplink = null;
            JsonObject b = json.getAsJsonObject();
            // Each key is read only when it is present and primitive. A missing key, a JSON null,
            // or a nested object or array leaves that field null. For example,
            // {"resultsTitle":"Done"} yields a result with only the title set. Numbers and
            // booleans are primitives too, so 5 is stored as "5".
            if (b.has("resultsTitle")) {
                JsonElement key = b.get("resultsTitle");
                if (key.isJsonPrimitive()) {
                    title = key.getAsString();
                }

            }
            if (b.has("resultsSubtitle")) {
                JsonElement key = b.get("resultsSubtitle");
                if (key.isJsonPrimitive()) {
                    subtitle = key.getAsString();
                }
            }
            if (b.has("resultsButtonText")) {
                JsonElement key = b.get("resultsButtonText");
                if (key.isJsonPrimitive()) {
                    buttontext = key.getAsString();
                }
            }
            if (b.has("resultsButtonDeeplink")) {
                JsonElement key = b.get("resultsButtonDeeplink");
                if (key.isJsonPrimitive()) {
                    deeplink = key.getAsString();
                }
            }
            // The object is built only after all four keys are read, and each setter may receive
            // null.
            PollResult result = new PollResult();
            result.setResultsButtonText(buttontext);
            result.setResultsTitle(title);
            result.setResultsSubtitle(subtitle);
            result.setResultsButtonDeeplink(deeplink);

            return result;
        }
        // Arrays and bare primitives end up here and produce a null result.
        return null;
    }

    @Override
    public JsonElement serialize(PollResult pollResult, Type type, JsonSerializationContext context) {
        return null;
    }
}
