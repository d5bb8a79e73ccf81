/*
 * Converts AppDate to and from JSON strings in the fixed GMT ISO pattern that AppDate.toIsoString
 * writes, so a serialized value reads back unchanged.
 */
package app.json.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppDateTypeAdapter implements JsonSerializer<AppDate>, JsonDeserializer<AppDate> {
    @Override
    public AppDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String DATE_FORMAT_NOW = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Starts from the current time and overwrites it only on a successful parse. An unparsable
        // string, such as one without the .SSS fraction, yields now after the stack trace is
        // printed.
        AppDate date = new AppDate((new Date()).getTime());

        try {
            Date parsedDate = sdf.parse(json.getAsString());
            date.setTime(parsedDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public JsonElement serialize(AppDate src, Type typeOfSrc, JsonSerializationContext context) {

        return new JsonPrimitive(src.toIsoString());
    }
}
