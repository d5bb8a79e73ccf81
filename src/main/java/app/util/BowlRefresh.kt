package app.util

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/** A bowl known only by its id, without its name, has to be fetched before it is shown. */
fun needsRefresh(bowl: BackendBowl): Boolean = bowl.name.isNullOrEmpty()
