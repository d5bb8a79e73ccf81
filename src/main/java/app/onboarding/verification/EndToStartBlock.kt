package app.onboarding.verification

import o2.e_2
import o2.f_2

/**
 * Pins this element's end edge to the start edge of the reference.
 */
internal class EndToStartBlock(
    private val ref: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        m().a(ref.a())
    }
}
