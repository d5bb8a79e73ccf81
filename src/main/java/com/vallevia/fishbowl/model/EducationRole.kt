/*
 * Serializable, mutable education role record with all-null defaults; id and subId come from
 * separate JSON keys, id and _id, and stay independent.
 */
package com.vallevia.fishbowl.model

import app.json.adapters.AppDate
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EducationRole(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("_id")
        var subId: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("date")
        var date: AppDate? = null,

        ) : Serializable
