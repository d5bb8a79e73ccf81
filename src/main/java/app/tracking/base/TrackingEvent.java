package app.tracking.base;

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event sent under {@link #eventName()}; subclasses that record more before it goes
 * out override {@link #track()} and call it last.
 */
public abstract class TrackingEvent {

    protected abstract String eventName();

    private final AnalyticsEventBuilder analyticsBuilder = new AnalyticsEventBuilder();

    /** Collects the properties sent with the event. */
    public AnalyticsEventBuilder analyticsBuilder() {
        return analyticsBuilder;
    }

    /** The properties sent with the event: what {@link #analyticsBuilder()} collected. */
    protected JSONObject properties() {
        return analyticsBuilder.getProperties();
    }

    public TrackingEvent track() {
        AnalyticsManager.getInstance().analyticsTracker.track(eventName(), properties());
        return this;
    }

    /** Logs the event to AppsFlyer too, under the given name with the given attributes. */
    public TrackingEvent logEvent(String eventName, Map<String, Object> attributes) {
        AppsFlyerTracker.INSTANCE.logEvent2(eventName, new HashMap<>(attributes));
        return this;
    }

    public TrackingEvent send(String eventName, Map<String, Object> attributes) {
        return logEvent(eventName, attributes);
    }
}
