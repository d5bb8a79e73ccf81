/*
 * Request body that sends a join code under the key "code" to look up a bowl.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlExploreInvites;

import com.google.gson.annotations.SerializedName;

public class GetBowlByJoinCodeBody {
    @SerializedName("code")
    public String code;

    public GetBowlByJoinCodeBody(String code) {
        this.code = code;
    }
}
