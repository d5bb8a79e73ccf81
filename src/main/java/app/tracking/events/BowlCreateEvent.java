/*
 * Analytics event for a newly created bowl, with the bowl's details set on its builder. Tracking
 * first updates the bowl-created user property and then runs the base tracking.
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;
import app.tracking.base.TrackingEvent;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;

public class BowlCreateEvent extends BuilderTrackingEvent {
    public static BowlCreateEvent create(BackendBowl bowl){
        BowlCreateEvent event = new BowlCreateEvent();
        event.getBuilder()
                .setBowl(bowl);
        return event;
    }

    @Override
    protected String eventName() {
        return "bowl_create";
    }

    @Override
    public TrackingEvent track() {
        AnalyticsManager.getInstance().eventProperties.trackBowlCreated();
        super.track();
        return this;
    }
}
