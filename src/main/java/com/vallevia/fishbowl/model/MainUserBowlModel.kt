package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.ArrayList

/**
 * Defaults the view holder type to 23; feeds stays null until assigned.
 */
class MainUserBowlModel(type: Int = 23) : ViewHolderModel(type) {
    var feeds: ArrayList<BackendBowl>? = null
}
