package app.tracking.base;

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder;

import org.json.JSONObject;

/** A {@link TrackingEvent} whose properties are collected by its builder. */
public abstract class BuilderTrackingEvent extends TrackingEvent {

    private final AnalyticsEventBuilder builder = new AnalyticsEventBuilder();

    public AnalyticsEventBuilder getBuilder() {
        return builder;
    }

    @Override
    protected JSONObject properties() {
        return builder.getProperties();
    }
}
