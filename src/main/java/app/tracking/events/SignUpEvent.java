/*
 * Sign-up analytics event that works out the sign-up provider, saves it in preferences and sets
 * user properties for the new account when it is built. Tracking later records the last login and
 * the saved sign-up method, then runs the base tracking.
 */
package app.tracking.events;

import app.prefs.Prefs;
import app.profile.UserProfile;
import app.tracking.base.TrackingEvent;
import com.vallevia.fishbowl.model.network.authorization.createUser.CreateUserBody;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;

import java.util.Locale;

public class SignUpEvent extends TrackingEvent {
    private String signUpMethod;

    public static SignUpEvent create(CreateUserBody userBody, UserProfile user) {
        SignUpEvent event = new SignUpEvent();
        String signupMethod = resolveProvider(userBody);
        Prefs.putString("sign_up_method", signupMethod);
        event.signUpMethod = signupMethod;
        // Keys are lowercased enum names, so BIRTH_FLOW becomes birth_flow. Locale.ENGLISH keeps
        // the lowercasing the same on every device locale.
        AnalyticsManager.getInstance().eventProperties.setStringProperty(AnalyticsProperty.BIRTH_FLOW.name().toLowerCase(Locale.ENGLISH), "mobile")
                .setBooleanProperty(AnalyticsProperty.ACTIVATED_MOBILE.name().toLowerCase(Locale.ENGLISH), true)
                .addSecondaryCrowds(user.getCrowdGroups())
                .setDorraVio(user.getInterests());
        return event;
    }

    protected static String resolveProvider(CreateUserBody userBody) {
        // Substrings are checked in order: "google-oauth" gives google, "linkedin" gives linkedin,
        // and anything unmatched, such as "apple", gives email. provider must be non-null, or
        // contains throws.
        return userBody.provider.contains("linked") ? "linkedin" : userBody.provider.contains("google")
                ? "google" : userBody.provider.contains("facebook") ? "facebook" : "email";
    }

    @Override
    protected String eventName() {
        return AnalyticsProperty.SIGN_UP.getValue();
    }

    @Override
    public TrackingEvent track() {
        AnalyticsManager.getInstance().eventProperties.trackLastLogin();
        AnalyticsManager.getInstance().eventProperties.trackSignUpMethod(signUpMethod);
        super.track();
        return this;
    }
}
