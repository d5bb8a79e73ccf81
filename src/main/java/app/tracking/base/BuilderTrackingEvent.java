package app.tracking.base;

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder;

/** A {@link TrackingEvent} whose callers fill its builder. */
public abstract class BuilderTrackingEvent extends TrackingEvent {

    public AnalyticsEventBuilder getBuilder() {
        return analyticsBuilder();
    }
}
