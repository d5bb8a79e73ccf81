/*
 * A reusable constrain block that places a composable between one reference's top and another's
 * bottom, with its end pinned to the parent.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ChainConstraintLambda(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Bias 0.7 leans the placement toward the endRef bottom anchor.
        constrainAs.linkTo(startRef.top, endRef.bottom, bias = 0.7f)
        constrainAs.end.linkTo(
            constrainAs.parent.end
        )
    }
}
