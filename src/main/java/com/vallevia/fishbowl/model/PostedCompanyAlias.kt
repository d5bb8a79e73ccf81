/*
 * Holds an optional company alias id and name, mapped by Gson and serializable.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PostedCompanyAlias(@SerializedName("aliasId") var aliasId: String? = null, @SerializedName("aliasName") var aliasName: String? = null): Serializable
