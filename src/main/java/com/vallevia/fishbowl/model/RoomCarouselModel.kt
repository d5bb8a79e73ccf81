/*
 * Wraps an optional list of rooms as a list item tagged with the ROOM_CAROUSEL view holder type.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import java.util.ArrayList

data class RoomCarouselModel(val rooms: ArrayList<SelroVioModel>?) : ViewHolderModel(
    ViewHolderModelType.ROOM_CAROUSEL
)
