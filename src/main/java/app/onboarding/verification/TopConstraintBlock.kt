package app.onboarding.verification

import o2.e_2

/**
 * Stateless constraint block, shared as a single object across every use.
 */
internal object TopConstraintBlock : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        val anchors = j()
        p(anchors.e(), anchors.a())
    }
}
