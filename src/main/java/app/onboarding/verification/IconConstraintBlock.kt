package app.onboarding.verification

import m2.h_2
import o2.e_2
import o2.f_2

/**
 * Places the element 30 units below the reference's top edge and spans it across the parent.
 */
internal class IconConstraintBlock(
    private val ref: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        g().a(ref.a(), h_2.i(30))
        val anchors = j()
        q(anchors.d(), anchors.b())
    }
}
