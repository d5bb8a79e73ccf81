/*
 * Builds a card from JSON by hand, reading each known key only when its value has the expected
 * kind and defaulting the rest to null, zero or false. Poll answers go through
 * PollAnswerTypeAdapter and the content object through CardContentTypeAdapter, via a separate Gson
 * built by createGson. Any exception is printed and replaced by a blank Card, so a single bad
 * value discards all fields already read.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.network.Card;
import com.vallevia.fishbowl.model.network.CardContent;
import com.vallevia.fishbowl.model.network.PollAnswer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CardTypeAdapter implements JsonSerializer<Card>, JsonDeserializer<Card> {

    /**
     * The nested Gson registers the two adapters this class relies on, and a new one is built for
     * every answer item and for the content.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(PollAnswer.class, new PollAnswerTypeAdapter())
                .registerTypeAdapter(CardContent.class, new CardContentTypeAdapter())
                .create();
    }

    @Override
    public Card deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input returns the blank Card at the end.
        if (json.isJsonObject()) {
            try {

                JsonObject jsonObject = json.getAsJsonObject();

                String id = null;
                String deeplink = null;
                int position = 0;
                int type = 0;
                boolean votedByCurrentUser = false;
                boolean hideAfterClick = false;
                ArrayList<PollAnswer> pollAnswers = null;
                CardContent cardContent = null;
                String label = null;

                if (jsonObject.has("_id")) {
                    JsonElement idElement = jsonObject.get("_id");
                    if (idElement.isJsonPrimitive()) {
                        id = idElement.getAsString();
                    }
                }

                if (jsonObject.has("deeplink")) {
                    JsonElement deeplinkElement = jsonObject.get("deeplink");
                    if (deeplinkElement.isJsonPrimitive()) {
                        deeplink = deeplinkElement.getAsString();
                    }
                }

                if (jsonObject.has("position")) {
                    JsonElement positionElement = jsonObject.get("position");
                    if (positionElement.isJsonPrimitive()) {
                        // getAsInt parses a numeric string such as "3" to 3 but throws
                        // NumberFormatException on "top". Unlike PollAnswerTypeAdapter there is no
                        // local catch here, so the outer catch returns a blank Card; type below
                        // behaves the same.
                        position = positionElement.getAsInt();
                    }
                }

                if (jsonObject.has("type")) {
                    JsonElement typeElement = jsonObject.get("type");
                    if (typeElement.isJsonPrimitive()) {
                        type = typeElement.getAsInt();
                    }
                }

                if (jsonObject.has("votedByCurrentUser")) {
                    JsonElement votedByCurrentUserElement = jsonObject.get("votedByCurrentUser");
                    if (votedByCurrentUserElement.isJsonPrimitive()) {
                        // Boolean strings go through Boolean.parseBoolean, so anything but "true"
                        // in any letter case gives false.
                        votedByCurrentUser = votedByCurrentUserElement.getAsBoolean();
                    }
                }

                if (jsonObject.has("hideAfterClick")) {
                    JsonElement hideAfterClickElement = jsonObject.get("hideAfterClick");
                    if (hideAfterClickElement.isJsonPrimitive()) {
                        hideAfterClick = hideAfterClickElement.getAsBoolean();
                    }
                }

                if (jsonObject.has("answers")) {
                    JsonElement pollAnswersElement = jsonObject.get("answers");
                    if (pollAnswersElement.isJsonArray()) {
                        // answers stays null, not empty, when the key is absent or is not an
                        // array; each element is parsed on its own.
                        pollAnswers = new ArrayList<>();
                        for (JsonElement item: pollAnswersElement.getAsJsonArray()) {
                            Gson gson = createGson();
                            PollAnswer pollAnswer = gson.fromJson(item, PollAnswer.class);
                            pollAnswers.add(pollAnswer);
                        }
                    }
                }

                if (jsonObject.has("content")) {
                    JsonElement contentElement = jsonObject.get("content");

                    Gson gson = createGson();
                    // content has no kind check. An object is parsed field by field by
                    // CardContentTypeAdapter, and a primitive or array reaches that adapter's
                    // fallback of a blank CardContent.
                    cardContent = gson.fromJson(contentElement, CardContent.class);
                }

                if (jsonObject.has("label")) {
                    JsonElement labelElement = jsonObject.get("label");
                    if (labelElement.isJsonPrimitive()) {
                        label = labelElement.getAsString();
                    }
                }

                // Setters run for every field, including nulls for keys the JSON lacked.
                Card card = new Card();
                card.setId(id);
                card.setDeeplink(deeplink);
                card.setPosition(position);
                card.setType(type);
                card.setAnswers(pollAnswers);
                card.setVotedByCurrentUser(votedByCurrentUser);
                card.setHideAfterClick(hideAfterClick);
                card.setContent(cardContent);
                card.setLabel(label);
                return card;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new Card();
    }

    @Override
    public JsonElement serialize(Card src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
