package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A topic of a bowl's or a company's posts; a feed is filtered by its id.
 */
class CategoriesModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
) : Serializable
