package app.onboarding.verification

import o2.e_2

/**
 * Stateless block that pins the end edge to the parent's end.
 */
internal object EndConstraintBlock : (e_2) -> Unit {
    override fun invoke(scope: e_2) = with(scope) {
        m().a(j().e())
    }
}
