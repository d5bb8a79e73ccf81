/*
 * Builds a poll answer from a JSON object by hand. Each known key is read only when its value is a
 * primitive, and missing or mismatched keys keep null, zero or false. The numeric fields tolerate
 * bad strings locally, while any other exception is printed and turns the whole result into a
 * blank PollAnswer. Non-object input also gives the blank PollAnswer.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.network.PollAnswer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PollAnswerTypeAdapter implements JsonSerializer<PollAnswer>, JsonDeserializer<PollAnswer> {
    @Override
    public PollAnswer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            try {

                JsonObject jsonObject = json.getAsJsonObject();

                String id = null;
                String text = null;
                String color = null;
                int variant = 0;
                int totalVotes = 0;
                boolean votedByCurrentUser = false;

                // _id is read with getAsString, so a numeric id such as 42 becomes the string
                // "42".
                if (jsonObject.has("_id")) {
                    JsonElement idElement = jsonObject.get("_id");
                    if (idElement.isJsonPrimitive()) {
                        id = idElement.getAsString();
                    }
                }

                if (jsonObject.has("text")) {
                    JsonElement textElement = jsonObject.get("text");
                    if (textElement.isJsonPrimitive()) {
                        text = textElement.getAsString();
                    }
                }

                if (jsonObject.has("color")) {
                    JsonElement colorElement = jsonObject.get("color");
                    if (colorElement.isJsonPrimitive()) {
                        color = colorElement.getAsString();
                    }
                }

                if (jsonObject.has("variant")) {
                    JsonElement variantElement = jsonObject.get("variant");
                    if (variantElement.isJsonPrimitive()) {
                        // getAsInt on a non-numeric string throws NumberFormatException; it is caught
                        // here so variant keeps its default and the other fields are kept.
                        try {
                            variant = variantElement.getAsInt();
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                if (jsonObject.has("totalVotes")) {
                    JsonElement totalVotesElement = jsonObject.get("totalVotes");
                    if (totalVotesElement.isJsonPrimitive()) {
                        try {
                            // This uses the same local catch as variant: {"totalVotes":"3"} gives
                            // 3, while "3.5" or "many" as a string gives 0 and the rest of the
                            // answer is kept.
                            totalVotes = totalVotesElement.getAsInt();
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                if (jsonObject.has("votedByCurrentUser")) {
                    JsonElement votedByCurrentUserElement = jsonObject.get("votedByCurrentUser");
                    if (votedByCurrentUserElement.isJsonPrimitive()) {
                        // getAsBoolean parses strings with Boolean.parseBoolean, so "true" in any
                        // letter case gives true and "1" or "yes" gives false; it does not throw
                        // for a primitive.
                        votedByCurrentUser = votedByCurrentUserElement.getAsBoolean();
                    }
                }


                // All setters run, so absent keys are set to the defaults above rather than left
                // to the constructor.
                PollAnswer pollAnswer = new PollAnswer();
                pollAnswer.setId(id);
                pollAnswer.setText(text);
                pollAnswer.setColor(color);
                pollAnswer.setVariant(variant);
                pollAnswer.setTotalVotes(totalVotes);
                pollAnswer.setVotedByCurrentUser(votedByCurrentUser);

                return pollAnswer;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new PollAnswer();
    }

    @Override
    public JsonElement serialize(PollAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
