package app.tracking.base;

import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * An analytics event sent under {@link #eventName()}; subclasses that record more before it goes
 * out override {@link #track()} and call it last.
 */
public abstract class TrackingEvent {

    protected abstract String eventName();

    /** The properties sent with the event; none unless a subclass collects some. */
    protected JSONObject properties() {
        return new JSONObject();
    }

    public TrackingEvent track() {
        AnalyticsManager.getInstance().analyticsTracker.track(eventName(), properties());
        return this;
    }

    /** Hands the event on to AppsFlyer under the given name, with the given parameters. */
    public void send(String eventName, Map<String, Object> params) {
        AppsFlyerTracker.INSTANCE.logEvent2(eventName, new HashMap<>(params));
    }
}
