/*
 * Turns a backend error response into an error body object, reading optional fields with
 * empty-string or zero defaults so that missing keys never leave them null. A nested error object
 * is read field by field. A primitive error keeps only the top-level message and gets a default
 * inner error. Any other shape, including a missing error key or a non-object body, yields a
 * default body.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.CompanyBowlMeta;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BackendErrorBodyTypeAdapter implements JsonSerializer<FishbowlBackendErrorBody>, JsonDeserializer<FishbowlBackendErrorBody> {

    @Override
    public FishbowlBackendErrorBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject.has("error")) {
                // The top-level message defaults to empty when the body has none.
                String message = jsonObject.has("message") ? jsonObject.get("message").getAsString() : "";

                // error is checked by kind: an array or JSON null value matches neither branch and
                // falls through to the default body.
                if (jsonObject.get("error").isJsonObject()) {
                    JsonObject error = jsonObject.get("error").getAsJsonObject();

                    String internalMessage = error.has("message") ? error.get("message").getAsString() : "";
                    // Always empty; no key of the error object is read into this id.
                    String internalErrorId = "";
                    int internalErrorCode = error.has("errorCode") ? error.get("errorCode").getAsInt() : 0;
                    int internalHttpStatusCode = error.has("status") ? error.get("status").getAsInt() : 0;
                    String internalPopupMessage = error.has("popupMessage") ? error.get("popupMessage").getAsString() : "";

                    // Defaults to three empty strings when the meta key is absent. When the key is
                    // present its value must be an object, because getAsJsonObject throws on any
                    // other element and nothing here catches it.
                    CompanyBowlMeta companyBowlMeta = new CompanyBowlMeta("", "", "");
                    if (error.has("companyBowlMeta")) {
                        JsonObject companyBowlMetaJson = error.get("companyBowlMeta").getAsJsonObject();
                        companyBowlMeta = new CompanyBowlMeta(
                                companyBowlMetaJson.has("name") ? companyBowlMetaJson.get("name").getAsString() : "",
                                companyBowlMetaJson.has("number") ? companyBowlMetaJson.get("number").getAsString() : "",
                                companyBowlMetaJson.has("link") ? companyBowlMetaJson.get("link").getAsString() : ""
                        );
                    }
                    // For example, {"message":"m","error":{"errorCode":7}} gives message m, code
                    // 7, status 0, and an empty inner message, popup text and meta.
                    FishbowlBackendErrorBody.InternalError internalError = new FishbowlBackendErrorBody.InternalError(internalMessage, internalErrorId, internalErrorCode, internalHttpStatusCode, internalPopupMessage, companyBowlMeta);
                    return new FishbowlBackendErrorBody(message, internalError);
                } else if (jsonObject.get("error").isJsonPrimitive()) {
                    return new FishbowlBackendErrorBody(message, new FishbowlBackendErrorBody.InternalError());
                }
            }
        }

        return new FishbowlBackendErrorBody();
    }

    @Override
    public JsonElement serialize(FishbowlBackendErrorBody src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
