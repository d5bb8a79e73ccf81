/*
 * Holds one shared analytics context reached through getInstance(): a tracker built from
 * Navigator's context, a UserAnalytics object and the current AnalyticsEvent.
 */
package com.vallevia.fishbowl.tracking.analytics;

import app.navigation.Navigator;
import tracker.AnalyticsTracker;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    public AnalyticsTracker analyticsTracker;
    public UserAnalytics eventProperties;
    public AnalyticsEvent currentEvent;

    /**
     * Creates the instance lazily on the first call, so the tracker is built with whatever context
     * Navigator returns at that moment, and later calls reuse it.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();
        return instance;
    }

    public AnalyticsManager() {

        this.eventProperties = new UserAnalytics();
        this.analyticsTracker = new AnalyticsTracker(Navigator.getInstance().getContext());
    }
}
