/*
 * A Realm-stored, serializable sign whose signTypeValue copies signType's value once, at
 * construction.
 */
package com.vallevia.fishbowl.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Sign(@SerializedName("type") var signType: SignType? = null,
                var signTypeValue: String = signType?.value ?: "",
                @SerializedName("text") var text: String? = null) : RealmObject(), Serializable
