/*
 * Wraps SocialNetworkData as a UiModel item whose data reference can be replaced.
 */
package com.vallevia.fishbowl.model.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.SocialNetworkData

class SocialNetworkLinkModel(var socialNetworkData: SocialNetworkData) : SerializableBase(), UiModel
