/*
 * Request body that sends the chosen poll variant under the "variant" key; it stays null when
 * unset.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class VotePollBody(@SerializedName("variant") var variant: Int? = null) : Serializable
