package app.onboarding.verification

import o2.e_2
import o2.f_2

/**
 * Puts the element between the first reference's start and the second's end.
 */
internal class CenterConstraintBlock(
    private val first: f_2,
    private val second: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        p(first.a(), second.e())
    }
}
