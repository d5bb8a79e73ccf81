package app.tracking.base;

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event sent under {@link #eventName()} with the properties its builder collects;
 * subclasses that record more before it goes out override {@link #track()} and call it last.
 */
public abstract class TrackingEvent {

    private final AnalyticsEventBuilder analyticsBuilder = new AnalyticsEventBuilder();

    protected abstract String eventName();

    /** Collects the properties sent with the event. */
    public AnalyticsEventBuilder analyticsBuilder() {
        return analyticsBuilder;
    }

    protected JSONObject properties() {
        return analyticsBuilder.getProperties();
    }

    public TrackingEvent track() {
        AnalyticsManager.getInstance().analyticsTracker.track(eventName(), properties());
        return this;
    }

    /** Hands the event on to AppsFlyer under the given name, with the given parameters. */
    public void send(String eventName, Map<String, Object> params) {
        AppsFlyerTracker.INSTANCE.logEvent2(eventName, new HashMap<>(params));
    }

    public void logEvent(String eventName, Map<String, Object> params) {
        send(eventName, params);
    }
}
