/*
 * Groups posts Gson reads from a posts array with their crowd name.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

open class TopPostsModel: Serializable {
    @SerializedName("crowdName")
    var crowdName: String? = null
    @SerializedName("posts")
    var posts: ArrayList<PostModel> = ArrayList()
}
