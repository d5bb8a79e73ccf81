package education

import o2.k0_2
import o2.t0_2
import w1.x_2

/**
 * Forwards the semantics receiver together with the captured modifier to t0_2.a.
 */
class SemanticsLambda(private val modifier: k0_2) : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        t0_2.a(semantics, modifier)
    }
}
