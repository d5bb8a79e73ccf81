/*
 * A view-holder model whose type defaults to MAIN_USER_FEEDS and which carries a nullable, mutable
 * list of backend bowls.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.util.ArrayList

class MainUserBowlModel(type: Int = ViewHolderModelType.MAIN_USER_FEEDS) : ViewHolderModel(type) {
    var feeds: ArrayList<BackendBowl>? = null
}
