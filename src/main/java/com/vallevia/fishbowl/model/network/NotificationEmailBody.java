package com.vallevia.fishbowl.model.network;

import e.g.c.x.c_2;

public class NotificationEmailBody {
    @c_2("email")
    private String email;

    /**
     * The email is sent unchecked; a null is passed straight into the body.
     */
    public NotificationEmailBody(String email) {
        this.email = email;
    }
}
