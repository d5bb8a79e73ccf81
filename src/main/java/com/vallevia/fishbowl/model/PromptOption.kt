/*
 * Gson-mapped, Serializable option of a prompt. The "_id" and "id" keys are read into separate
 * fields, and numberOfVotes is mutable with a default of zero.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromptOption(
    @SerializedName("_id")
    val _id: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("numberOfVotes")
    var numberOfVotes: Int = 0

) : Serializable
