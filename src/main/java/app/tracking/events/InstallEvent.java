/*
 * Install analytics event whose name comes from AnalyticsProperty.INSTALL. Tracking records the
 * link-birth property before the base tracking runs.
 */
package app.tracking.events;

import app.tracking.base.TrackingEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;

public class InstallEvent extends TrackingEvent {
    public static InstallEvent create() {
        return new InstallEvent();
    }

    @Override
    protected String eventName() {
        return AnalyticsProperty.INSTALL.getValue();
    }

    @Override
    public TrackingEvent track() {
        AnalyticsManager.getInstance().eventProperties.trackBranchLinkBirth();
        super.track();
        return this;
    }
}
