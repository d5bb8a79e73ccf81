/*
 * Analytics event that records a bowl and how many members were invited to it. Both values are set
 * on the builder when the event is created.
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;
import app.tracking.base.TrackingEvent;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;

public class BowlInviteMemberEvent extends BuilderTrackingEvent {

    public static BowlInviteMemberEvent create(BackendBowl bowl, Integer number){
        BowlInviteMemberEvent event = new BowlInviteMemberEvent();
        // number is passed straight through as the invite count.
        event.getBuilder().setBowl(bowl).setInviteCount(number);
        return event;
    }

    @Override
    protected String eventName() {
        return "bowl_invite_member";
    }

    @Override
    public TrackingEvent track() {
        super.track();
        return this;
    }
}
