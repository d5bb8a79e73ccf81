package app.ui.shimmers

import l0.k_2
import pp.n_2
import x.l_2

/**
 * Holds the single composable lambda instance for the media shimmer, keyed so recomposition can
 * find it again.
 */
object MediaShimmerSingletons {
    @JvmField
    var lambda1: n_2<l_2, k_2, Int, Unit> =
        s0.c_2.c(-544635579, false, MediaShimmerContent) as n_2<l_2, k_2, Int, Unit>

    /**
     * Returns the same instance on every call.
     */
    fun getLambda1(): n_2<l_2, k_2, Int, Unit> {
        return lambda1
    }
}
