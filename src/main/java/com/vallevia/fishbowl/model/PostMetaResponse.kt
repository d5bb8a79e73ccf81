/*
 * Carries a post's subscription data and sign type as read by Gson. Either field is null when
 * absent from the response.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.BackendSignType
import com.vallevia.fishbowl.model.network.SubscribedPostResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PostMetaResponse(
    @SerializedName("subscriptions") val subscriptions: SubscribedPostResponse?,
    @SerializedName("signType") val signType: BackendSignType?
): Serializable
