/*
 * Response carrying a bowl invite code from the key "code".
 */
package com.vallevia.fishbowl.model.network.bowls.bowlInviteCode;

import com.google.gson.annotations.SerializedName;

public class GetBowlInviteCodeResponse {
    @SerializedName("code")
    public String code;
}
