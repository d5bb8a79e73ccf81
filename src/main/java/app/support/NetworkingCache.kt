/*
 * Process-wide shared collections: users grouped under a networking entry they have in common, and
 * the bowl adapter items.
 */
package app.support

import android.util.ArrayMap
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon

object NetworkingCache {
    val usersByThing = ArrayMap<NetworkingUserWithThingInCommon, ArrayList<User>>()
    val bowlAdapterItems = ArrayList<PrinoVoAdapterSealed>()
}
