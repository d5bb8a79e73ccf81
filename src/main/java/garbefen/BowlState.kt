/*
 * Sealed state for a bowl, whose Loaded case carries the BackendBowl it was built from.
 */
package garbefen

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

sealed class BowlState {
    class Loaded(val bowl: BackendBowl) : BowlState()
}
