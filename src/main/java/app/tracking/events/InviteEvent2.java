/*
 * Invite analytics event that carries the invite count and a fixed external user id of "invite".
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;

public class InviteEvent2 extends BuilderTrackingEvent {
    public static InviteEvent2 create(Integer inviteCount) {
        InviteEvent2 event = new InviteEvent2();
        event.getBuilder().setInviteCount(inviteCount)
                .setExternalUserId("invite");

        // This property update runs when the event is built, whether or not track is called later.
        AnalyticsManager.getInstance().eventProperties.trackCommentPublished();
        return event;
    }

    @Override
    protected String eventName() {
        return "invite";
    }
}
