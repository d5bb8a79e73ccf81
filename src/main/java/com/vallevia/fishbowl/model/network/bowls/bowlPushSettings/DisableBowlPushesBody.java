/*
 * Gson request body carrying the time range for disabling bowl pushes.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPushSettings;

import com.google.gson.annotations.SerializedName;

public class DisableBowlPushesBody {

    @SerializedName("timeRange")
    public String timeRange;
}
