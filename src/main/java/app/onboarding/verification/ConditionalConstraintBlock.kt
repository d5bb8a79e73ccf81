package app.onboarding.verification

import o2.e_2
import o2.f_2

/**
 * Picks which reference the element sits below, based on the flag.
 */
internal class ConditionalConstraintBlock(
    private val flag: Boolean,
    private val first: f_2,
    private val second: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        // Anchors below the first reference unless the flag is set
        val anchor = if (!flag) first else second
        // Only the top link depends on the flag; the horizontal links are the same in both cases.
        g().a(anchor.e())
        val anchors = j()
        q(anchors.d(), anchors.b())
    }
}
