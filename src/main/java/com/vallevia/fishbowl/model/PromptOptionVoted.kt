/*
 * Gson-mapped, Serializable vote record tying a userId to an optionId. The date field is parsed
 * through AppDate, while updateDate stays a raw string. Only optionId can be reassigned after
 * construction.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromptOptionVoted(
    @SerializedName("_id")
    val _id: String?,

    @SerializedName("date")
    val date: AppDate?,

    @SerializedName("optionId")
    var optionId: String?,

    @SerializedName("professionalTitleId")
    val professionalTitleId: String?,

    @SerializedName("updateDate")
    val updateDate: String?,

    @SerializedName("userId")
    val userId: String?

) : Serializable
