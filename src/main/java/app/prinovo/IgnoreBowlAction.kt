package app.prinovo

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

// The bowl returned by the join request is not used
object IgnoreBowlAction : (BackendBowl?) -> Unit {
    /**
     * Does nothing. The join is applied in the completion callback instead.
     */
    override fun invoke(bowl: BackendBowl?) {}
}
