package app.ui.shimmers

import l0.k_2

/**
 * Holds the single composable lambda instance for the related-events shimmer.
 */
object RelatedEventsShimmerSingletons {
    @JvmField
    var lambda1: Function2<k_2, Int, Unit> =
        s0.c_2.c(100633261, false, RelatedEventsShimmerContent) as Function2<k_2, Int, Unit>

    /**
     * Returns the same instance on every call.
     */
    fun getLambda1(): Function2<k_2, Int, Unit> {
        return lambda1
    }
}
