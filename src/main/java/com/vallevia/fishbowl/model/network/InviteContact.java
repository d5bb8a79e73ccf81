/*
 * Invite payload with public mutable fields that Gson reads.
 */
package com.vallevia.fishbowl.model.network;

import com.google.gson.annotations.SerializedName;

public class InviteContact {
    @SerializedName("email")
    public String email;
    /**
     * Sent under the key feedType, and 1 unless changed, since the field initializer runs in both
     * constructors.
     */
    @SerializedName("feedType")
    public int inviteType = 1;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;

    public InviteContact() {
    }

    public InviteContact(String email) {
        this.email = email;
    }
}
