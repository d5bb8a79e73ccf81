/*
 * Request body carrying a single email address, which Gson writes under the key email.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

public class NotificationEmailBody {
    @SerializedName("email")
    private String email;

    public NotificationEmailBody(String email) {
        this.email = email;
    }
}
