package app.onboarding.verification

import o2.e_2
import o2.f_2

/**
 * Hangs the element below the given reference and spans it across the parent.
 */
internal class BottomConstraintBlock(
    private val ref: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        g().a(ref.e())
        val anchors = j()
        q(anchors.d(), anchors.b())
    }
}
