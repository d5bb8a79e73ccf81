/*
 * Mutable internal message payload whose drawable defaults to ic_network_connection_unstable_60
 * until a caller sets one.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.R

class InternalMessagePayload {
	var internalMessageType : Int = 0
	var title : String? = null
	var imageUrl : String? = null
	var imageDrawableRes : Int = R.drawable.ic_network_connection_unstable_60
}
