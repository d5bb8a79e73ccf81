package com.vallevia.fishbowl.model

import java.util.ArrayList

/**
 * Passes the fixed view type 36 to ViewHolderModel; a null room list is allowed.
 */
data class RoomCarouselModel(val rooms: ArrayList<SelroVioModel>?) : ViewHolderModel(
    36
)
