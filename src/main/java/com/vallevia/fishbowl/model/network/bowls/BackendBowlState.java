/*
 * Summary of a bowl's state as the backend sends it: the last message, the last sign, message
 * counts and the time of the last update. The counts are Integer, not int, so they are null rather
 * than 0 when missing; check them before unboxing.
 */
package com.vallevia.fishbowl.model.network.bowls;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BackendBowlState implements Serializable{




    @SerializedName("lastMessage")
    public String lastMessage;

    @SerializedName("lastSign")
    public String lastSign;

    @SerializedName("countOfMessages")
    public Integer countOfMessages;

    @SerializedName("countOfUserMessages")
    public Integer countOfUserMessages;

    /**
     * Kept as an unparsed string; no date conversion happens here.
     */
    @SerializedName("lastUpdateDate")
    public String lastUpdateDate;
}
