/*
 * Request body that sends a code under the key "code" to join a bowl by link.
 */
package com.vallevia.fishbowl.model.network.bowls.draveTraLink;

import com.google.gson.annotations.SerializedName;

public class JoinBowlByLinkBody {
    @SerializedName("code")
    public String code;

    private JoinBowlByLinkBody(String code) {
        this.code = code;
    }

    /**
     * The constructor is private, so create is the only way other classes can build one.
     */
    public static JoinBowlByLinkBody create(String code) {
        return new JoinBowlByLinkBody(code);
    }

}
