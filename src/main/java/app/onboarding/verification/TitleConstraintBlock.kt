package app.onboarding.verification

import m2.h_2
import o2.e_2
import o2.f_2

/**
 * Top sits 30 units below the reference, start sits 10 units in from the parent.
 */
internal class TitleConstraintBlock(
    private val ref: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        g().a(ref.a(), h_2.i(30))
        h().a(j().b(), h_2.i(10))
    }
}
