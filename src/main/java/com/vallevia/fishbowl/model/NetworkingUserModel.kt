/*
 * Couples a User with a NetworkingUserWithThingInCommon value as its networking type.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon

data class NetworkingUserModel(val user: User, val networkingType: NetworkingUserWithThingInCommon)
