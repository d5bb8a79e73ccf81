package app.onboarding.verification

import o2.e_2
import o2.f_2
import o2.v0_2

/**
 * Constraint block that places the target horizontally between startRef's anchor and endRef's
 * anchor, with a 0.7 bias.
 */
class ChainConstraintLambda(
    private val startRef: f_2,
    private val endRef: f_2
) : (e_2) -> Unit {

    override fun invoke(constrainAs: e_2) {
        e_2.p(constrainAs, startRef.a(), endRef.e(), 0f, 0f, 0f, 0f, 0.7f, 60, null)
        v0_2.a_2.a(
            constrainAs.h(),
            constrainAs.j().b(),
            0f,
            0f,
            6,
            null
        )
    }
}
