/*
 * Realm-stored navigation target of a push, made of page, page id, sub-page and sub-page id,
 * usually parsed from a scheme string by createFromScheme. The parser takes the segment after the
 * first "//", drops any query and splits the path on "/". It fills the four fields in order, so
 * missing segments stay null. A "~" in the query supplies a timestamp kept only in memory, and
 * link schemes are reparsed from their link path.
 */
package com.vallevia.fishbowl.model.pushNotifications;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_vallevia_fishbowl_model_pushNotifications_PushNotificationPayloadRealmProxyInterface;

import app.support.StringUtils;

import com.google.gson.annotations.SerializedName;

public class PushNotificationPayload extends RealmObject implements com_vallevia_fishbowl_model_pushNotifications_PushNotificationPayloadRealmProxyInterface {

    @SerializedName("page")
    public String page;
    @SerializedName("id")
    public String pageId;
    @SerializedName("subPage")
    public String subPage;
    @SerializedName("subId")
    public String subPageId;

    /**
     * Excluded from Realm persistence, so a stored payload loses its timestamp.
     */
    @Ignore
    public String timestamp;

    public static PushNotificationPayload createFromScheme(String scheme) {

        final PushNotificationPayload payload = new PushNotificationPayload();
        final String PATH_DELIMER = "/";
        String[] strings;

        // An empty or null scheme yields a payload with every field null.
        if (TextUtils.isEmpty(scheme)) {
            return payload;
        }

        String[] schemeParts = scheme.split("//");
        if (schemeParts.length < 2) {
            return payload;
        }

        if (schemeParts[1].contains("?")) {
            // The limit of -1 keeps trailing empty strings, so parts[1] exists even for
            // "bowl/42?".
            String[] parts = schemeParts[1].split("\\?", -1);
            strings = parts[0].split(PATH_DELIMER);

            if (parts[1].contains("~")) {
                // Only the text between the first and second "~" is used. For example, "x~123"
                // sets timestamp to "123", while "x~" leaves it null.
                String[] dateAndTimestampOptions = parts[1].split("~", -1);
                final String timeAndDateDelimerValue = dateAndTimestampOptions[1];
                if (!timeAndDateDelimerValue.isEmpty()) {
                    payload.timestamp = timeAndDateDelimerValue;
                }
            }
        } else {
            strings = schemeParts[1].split(PATH_DELIMER);

        }

        // When StringUtils treats the scheme as a link, its path with the query removed replaces
        // the segments parsed above.
        if (StringUtils.isLink(scheme)) {
            String stringFromUri = StringUtils.getLinkPath(scheme);
            if (!TextUtils.isEmpty(stringFromUri)) {
                strings = stringFromUri.split("\\?")[0].split(PATH_DELIMER);
            }
        }


        // For "bowl/42/post/7" this fills page "bowl", pageId "42", subPage "post" and subPageId
        // "7". Extra segments are ignored, and split drops trailing empty ones, so "bowl/42/" sets
        // only two fields.
        if (strings.length >= 1) {
            payload.realmSet$page(strings[0]);
        }
        if (strings.length >= 2) {
            payload.realmSet$pageId(strings[1]);
        }
        if (strings.length >= 3) {
            payload.realmSet$subPage(strings[2]);
        }
        if (strings.length >= 4) {
            payload.realmSet$subPageId(strings[3]);
        }

        return payload;
    }

    public PushNotificationPayload() {
    }

    @Override
    public String toString() {
        // Unset fields print as "null", for example "bowl/42/null/null/".
        return realmGet$page() + "/" + realmGet$pageId() + "/" + realmGet$subPage() + "/" + realmGet$subPageId() + "/";
    }

    @Override
    public String realmGet$page() {
        return this.page;
    }

    @Override
    public void realmSet$page(String str) {
        this.page = str;
    }

    @Override
    public String realmGet$pageId() {
        return this.pageId;
    }

    @Override
    public void realmSet$pageId(String str) {
        this.pageId = str;
    }

    @Override
    public String realmGet$subPage() {
        return this.subPage;
    }

    @Override
    public void realmSet$subPage(String str) {
        this.subPage = str;
    }

    @Override
    public String realmGet$subPageId() {
        return this.subPageId;
    }

    @Override
    public void realmSet$subPageId(String str) {
        this.subPageId = str;
    }
}
