/*
 * Builds a card's content from JSON by hand. Each known key is read only when its value has the
 * expected JSON kind, and anything else keeps the default of null, false or an empty card list.
 * Nested answers, rooms, results and card data are handed to a separate Gson from createGson,
 * which applies PollAnswerTypeAdapter and PollResultAdapter. Any exception during the read is
 * printed and replaced by a blank CardContent, so one bad nested value discards every field
 * already read.
 */
package app.json.adapters;

import com.vallevia.fishbowl.model.SelroVioModel;
import com.vallevia.fishbowl.model.network.CardContent;
import com.vallevia.fishbowl.model.network.CardData;
import com.vallevia.fishbowl.model.network.PollAnswer;
import com.vallevia.fishbowl.model.network.PollResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardContentTypeAdapter implements JsonSerializer<CardContent>, JsonDeserializer<CardContent> {

    /**
     * Builds a new Gson on each call with only the two poll adapters registered; every other type
     * is resolved by Gson on its own.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(PollAnswer.class, new PollAnswerTypeAdapter())
                .registerTypeAdapter(PollResult.class, new PollResultAdapter())
                .create();
    }

    @Override
    public CardContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Arrays, primitives and JSON null skip parsing and return the blank CardContent at the
        // end.
        if (json.isJsonObject()) {
            try {

                JsonObject jsonObject = json.getAsJsonObject();

                String titleColor = null;
                String backgroundColor = null;
                String title = null;
                String text = null;
                String imageUrl = null;
                boolean showHelpLink = false;
                boolean arrowEnabled = false;
                String textColor = null;
                ArrayList<PollAnswer> pollAnswers = null;
                ArrayList<SelroVioModel> rooms = null;
                PollResult pollResults = null;
                CardData data = null;
                ArrayList<CardData> cardsData = new ArrayList<>();

                if (jsonObject.has("titleColor")) {
                    JsonElement titleColorElement = jsonObject.get("titleColor");
                    // A non-primitive value, such as a nested object, is ignored rather than
                    // converted, leaving the field null; the same check guards each scalar key
                    // below.
                    if (titleColorElement.isJsonPrimitive()) {
                        titleColor = titleColorElement.getAsString();
                    }
                }

                if (jsonObject.has("backgroundColor")) {
                    JsonElement backgroundColorElement = jsonObject.get("backgroundColor");
                    if (backgroundColorElement.isJsonPrimitive()) {
                        backgroundColor = backgroundColorElement.getAsString();
                    }
                }

                if (jsonObject.has("title")) {
                    JsonElement titleElement = jsonObject.get("title");
                    if (titleElement.isJsonPrimitive()) {
                        title = titleElement.getAsString();
                    }
                }

                if (jsonObject.has("text")) {
                    JsonElement textElement = jsonObject.get("text");
                    if (textElement.isJsonPrimitive()) {
                        text = textElement.getAsString();
                    }
                }

                if (jsonObject.has("imageUrl")) {
                    JsonElement imageUrlElement = jsonObject.get("imageUrl");
                    if (imageUrlElement.isJsonPrimitive()) {
                        imageUrl = imageUrlElement.getAsString();
                    }
                }

                if (jsonObject.has("showHelpLink")) {
                    JsonElement showHelpLinkElement = jsonObject.get("showHelpLink");
                    if (showHelpLinkElement.isJsonPrimitive()) {
                        // getAsBoolean on a string primitive uses Boolean.parseBoolean, so "true"
                        // gives true while "yes" or a number such as 1 gives false.
                        showHelpLink = showHelpLinkElement.getAsBoolean();
                    }
                }

                if (jsonObject.has("arrowEnabled")) {
                    JsonElement arrowEnabledElement = jsonObject.get("arrowEnabled");
                    if (arrowEnabledElement.isJsonPrimitive()) {
                        arrowEnabled = arrowEnabledElement.getAsBoolean();
                    }
                }

                if (jsonObject.has("textColor")) {
                    JsonElement textColorElement = jsonObject.get("textColor");
                    if (textColorElement.isJsonPrimitive()) {
                        textColor = textColorElement.getAsString();
                    }
                }

                if (jsonObject.has("answers")) {
                    JsonElement pollAnswersElement = jsonObject.get("answers");
                    if (pollAnswersElement.isJsonArray()) {
                        // The list is created only for an array value, so an absent or non-array
                        // answers key leaves pollAnswers null rather than empty. The rooms key
                        // below follows the same rule.
                        pollAnswers = new ArrayList<>();
                        for (JsonElement item: pollAnswersElement.getAsJsonArray()) {
                            Gson gson = createGson();
                            PollAnswer pollAnswer = gson.fromJson(item, PollAnswer.class);
                            pollAnswers.add(pollAnswer);
                        }
                    }
                }

                if (jsonObject.has("rooms")) {
                    JsonElement convoRoomsElement = jsonObject.get("rooms");
                    if (convoRoomsElement.isJsonArray()) {
                        rooms = new ArrayList<>();
                        for (JsonElement item: convoRoomsElement.getAsJsonArray()) {
                            Gson gson = createGson();
                            SelroVioModel selroVioModel = gson.fromJson(item, SelroVioModel.class);
                            rooms.add(selroVioModel);
                        }
                    }
                }

                if (jsonObject.has("resultsUi")) {
                    JsonElement pollResultsElement = jsonObject.get("resultsUi");

                    // resultsUi goes to Gson without a kind check, so handling of a non-object
                    // value lies with the registered PollResultAdapter.
                    Gson gson = createGson();
                    pollResults = gson.fromJson(pollResultsElement, PollResult.class);
                }


                if (jsonObject.has("data")) {
                    JsonElement dataElement = jsonObject.get("data");
                    // data accepts two shapes. An array fills cardsData and leaves data null; an
                    // object fills data and leaves cardsData as the empty list set above. For
                    // example, data:[{},{}] gives two list entries and no single item.
                    if (dataElement.isJsonArray()) {
                        Gson gson = createGson();
                        // TypeToken.getParameterized supplies List<CardData> at runtime; with a
                        // raw List, Gson would produce untyped maps instead of CardData items.
                        Type type = TypeToken.getParameterized(List.class, CardData.class).getType();
                        cardsData = gson.fromJson(dataElement.getAsJsonArray(), type);
                    } else if (dataElement.isJsonObject()) {
                        Gson gson = createGson();
                        data = gson.fromJson(dataElement, CardData.class);
                    }
                }

                // Every setter is called, including with null, so a key the JSON lacked sets its
                // field to the default above rather than leaving the constructor's value.
                CardContent cardContent = new CardContent();

                cardContent.setTitleColor(titleColor);
                cardContent.setBackgroundColor(backgroundColor);
                cardContent.setTitle(title);
                cardContent.setText(text);
                cardContent.setImageUrl(imageUrl);
                cardContent.setArrowEnabled(arrowEnabled);
                cardContent.setShowHelpLink(showHelpLink);
                cardContent.setTextColor(textColor);
                cardContent.setPollAnswers(pollAnswers);
                cardContent.setResult(pollResults);
                cardContent.setRooms(rooms);
                cardContent.setData(data);
                cardContent.setCardsData(cardsData);

                return cardContent;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new CardContent();
    }

    @Override
    public JsonElement serialize(CardContent src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
