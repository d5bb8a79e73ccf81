/*
 * Closed set of list entries that each wrap a BackendBowl, holding one user, several users, or no
 * user.
 */
package com.vallevia.fishbowl.model

import app.list.SerializableBase
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.ArrayList

/**
 * Each subclass passes its backendBowl into bowl, but these are two separate vars, so reassigning
 * one leaves the other unchanged.
 */
sealed class PrinoVoAdapterSealed(var bowl: BackendBowl) : SerializableBase() {

    data class NetworkingUser(var backendBowl: BackendBowl, val user: User) : PrinoVoAdapterSealed(backendBowl)
    data class OtherNetworkingUsers(var backendBowl: BackendBowl, val users: ArrayList<User>) : PrinoVoAdapterSealed(backendBowl)
    data class SplitModel(var backendBowl: BackendBowl) : PrinoVoAdapterSealed(backendBowl)

}
