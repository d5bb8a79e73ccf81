/*
 * Holds a company's activity payload as three nullable lists of PostModel: posts, prompts and
 * posts with mentions.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CompanyActivityResponse(
    @SerializedName("posts")
    val posts: ArrayList<PostModel>?,
    @SerializedName("prompts")
    val prompts: ArrayList<PostModel>?,
    @SerializedName("postsWithMentions")
    val postsWithMentions: ArrayList<PostModel>?
) : Serializable
