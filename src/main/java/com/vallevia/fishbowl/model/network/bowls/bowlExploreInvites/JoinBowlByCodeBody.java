/*
 * Request body that sends a join code under the key "code" to join a bowl.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlExploreInvites;

import com.google.gson.annotations.SerializedName;

public class JoinBowlByCodeBody {
    @SerializedName("code")
    public String code;

    public JoinBowlByCodeBody(String code) {
        this.code = code;
    }
}
