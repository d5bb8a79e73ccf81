/*
 * Turns notification opens, scheme links and raw JSON payloads into an Observable of
 * DefaultDeeplink. Each entry point parses its input into a PushNotificationPayload and an
 * optional navigation list, then hands them to build, which leaves the routing to Handlers. A
 * parsing failure, a missing user where one is required, or an empty group key yields a deeplink
 * around a plain DeeplinkAction. resolve also stores personalization fields and an fbid in prefs
 * as a side effect.
 */
package app.deeplink;

import android.text.TextUtils;

import com.vallevia.fishbowl.model.DefaultDeeplink;
import com.vallevia.fishbowl.model.PersonalizationModel;
import com.vallevia.fishbowl.model.pushNotifications.NavigationPayload;
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import app.tabs.HomeTab;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.Prefs;

import session.UserSessionManager;

public class DeeplinkRouter {
    /**
     * Builds a deeplink from the "openData" and "navigation" fields of a notification payload.
     *
     * @param payload The notification's payload data.
     * @return The deeplink to open.
     */
    public static Observable<DefaultDeeplink> fromOpenData(JSONObject payload) {
        try {
            PushNotificationPayload openedPayload = null;
            ArrayList<NavigationPayload> navigation = null;

            // Without openData both values stay null and build still runs with them; navigation is
            // read only when openData exists.
            if (payload.has("openData")) {
                JSONObject rawPayload = payload.getJSONObject("openData");
                Gson gson = new Gson();
                openedPayload = gson.fromJson(rawPayload.toString(), PushNotificationPayload.class);

                if (payload.has("navigation")) {
                    JSONArray rawNavigation = payload.getJSONArray("navigation");
                    // An anonymous TypeToken subclass keeps the generic list type, so Gson can
                    // build NavigationPayload elements.
                    Type navigationType = new TypeToken<List<NavigationPayload>>() {
                    }.getType();
                    navigation = gson.fromJson(rawNavigation.toString(), navigationType);
                }
            }

            // Notification opens always request a back stack.
            return build(openedPayload, navigation, true);
        } catch (Exception e) {
            // Any JSON or Gson failure becomes a plain default action instead of an error on the
            // Observable.
            return Observable.just(new DefaultDeeplink(new DeeplinkAction()));
        }
    }

    /**
     * A signed-out user gets a plain action before the notification is inspected.
     */
    public static Observable<DefaultDeeplink> fromNotification(OSNotificationOpenedResult event) {
        if (UserSessionManager.getInstance().getUser() == null) {
            return Observable.just(new DefaultDeeplink(new DeeplinkAction()));
        }

        // getNotification() is dereferenced here before the null checks below, so those checks only
        // matter when it returns null on a later call.
        List<OSNotification> list = event.getNotification().getGroupedNotifications();

        // A grouped notification routes by its group key; a single one routes by its additional
        // data.
        if (list != null && !list.isEmpty()) {
            return fromOneSignalCategory(event);
        } else {
            return fromOpenData(event.getNotification() != null ? event.getNotification().getAdditionalData() : null);
        }
    }

    private static Observable<DefaultDeeplink> fromOneSignalCategory(OSNotificationOpenedResult event) {
        // A null or empty key is handled just below.
        String category = event.getNotification() != null ? event.getNotification().getGroupKey() : null;

        if (TextUtils.isEmpty(category)) {
            return Observable.just(new DefaultDeeplink(new DeeplinkAction()));
        }

        // Example: key "fishbowl_bowl_pushes" opens the bowls list; "fishbowl_admin_push" or any
        // unknown key opens the notification list, both with a back stack.
        switch (category) {
            case "fishbowl_bowl_pushes":
                return Observable.just(new DefaultDeeplink(ListDeeplink.create(HomeTab.BOWLS, null, true)));
            case "fishbowl_trending_push":
            case "fishbowl_admin_push":
            default:
                return Observable.just(new DefaultDeeplink(ListDeeplink.create(HomeTab.NOTIFICATION, null, true)));
        }
    }

    /**
     * Builds a deeplink from a scheme link.
     *
     * @param scheme The scheme link to parse.
     * @return The deeplink to open.
     */
    public static Observable<DefaultDeeplink> fromScheme(String scheme) {
        PushNotificationPayload parsedPayload = parseScheme(scheme);
        // Scheme links are built without a back stack and with no navigation list.
        return build(parsedPayload, null, false);
    }

    /**
     * Each call creates a fresh Handlers, so no routing state is shared between deeplinks.
     */
    public static Observable<DefaultDeeplink> build(PushNotificationPayload payload, ArrayList<NavigationPayload> navigation, boolean useBackStack) {
        Handlers payloadRouter = new Handlers();
        return payloadRouter.createObservable(payload, navigation, useBackStack);
    }

    private static ArrayList<NavigationPayload> parseNavigation(JSONObject payload) throws JSONException {
        // Returns null both for a null payload and when the key is absent.
        if (payload == null || !payload.has("navigation")) return null;

        JSONArray rawNavigation = payload.getJSONArray("navigation");
        Gson gson = new Gson();
        Type navigationType = new TypeToken<List<NavigationPayload>>() {
        }.getType();
        return gson.fromJson(rawNavigation.toString(), navigationType);
    }

    private static PushNotificationPayload parseScheme(String scheme) {
        return PushNotificationPayload.createFromScheme(scheme);
    }

    private static PushNotificationPayload parsePayload(JSONObject payload) throws JSONException {
        // When the link key is present it is parsed as a scheme link, and the rest of the object
        // is ignored for routing; otherwise Gson maps the whole object onto the payload.
        if (payload.has("+non_branch_link")) {
            return PushNotificationPayload.createFromScheme(payload.getString("+non_branch_link"));
        } else {
            Gson gson = new Gson();
            return gson.fromJson(payload.toString(), PushNotificationPayload.class);
        }
    }

    /**
     * Parses the payload, stores side data, then checks the session before building.
     */
    public static Observable<DefaultDeeplink> resolve(JSONObject payload) {
        try {
            PushNotificationPayload parsedPayload = parsePayload(payload);
            // These prefs writes happen before the session check, so they persist even when a
            // plain action is returned.
            putPersonalization(payload);
            ArrayList<NavigationPayload> parsedNavigation = parseNavigation(payload);
            putFbid(payload);

            // "quick-pass" is the only page that routes without a signed-in user. With no user, a
            // null page throws here and ends in the catch below.
            if (UserSessionManager.getInstance().getUser() == null && !parsedPayload.realmGet$page().equals("quick-pass")) {
                return Observable.just(new DefaultDeeplink(new DeeplinkAction()));
            } else {
                return build(parsedPayload, parsedNavigation, true);
            }
        } catch (Exception e) {
            return Observable.just(new DefaultDeeplink(new DeeplinkAction()));
        }
    }

    private static void putPersonalization(JSONObject payload) throws JSONException {
        if (payload == null) return;

        // Only keys present in the payload are set; absent keys leave the model's defaults.
        PersonalizationModel output = new PersonalizationModel();

        if (payload.has("sender_first_name")) {
            output.setSenderFirstName(payload.getString("sender_first_name"));
        }

        if (payload.has("sender_last_name")) {
            output.setSenderLastName(payload.getString("sender_last_name"));
        }

        if (payload.has("postText")) {
            output.setPostText(payload.getString("postText"));
        }

        if (payload.has("receiver_first_name")) {
            // This stores the payload value.
            output.setReceiverFirstName(payload.getString("receiver_first_name"));
        }

        if (payload.has("company")) {
            output.setCompany(payload.getString("company"));
        }

        if (payload.has("fullName")) {
            output.setFullName(payload.getString("fullName"));
        }

        if (payload.has("crowd")) {
            // This stores the payload value.
            output.setCrowd(payload.getString("crowd"));
        }

        Prefs.putObject("personalization_type", output);
    }

    private static void putFbid(JSONObject payload) throws JSONException {
        if (payload == null) return;
        // Without an fbid key, prefs are not touched.
        if (payload.has("fbid")) {
            Prefs.putString("fbid", payload.getString("fbid"));
        }
    }

}
