/*
 * Analytics event for a login click that carries no extra properties.
 */
package app.tracking.events;

import app.tracking.base.BuilderTrackingEvent;

public class LoginClickEvent extends BuilderTrackingEvent {
    public static LoginClickEvent create() {
        return new LoginClickEvent();
    }

    @Override
    protected String eventName() {
        return "login_click";
    }
}
