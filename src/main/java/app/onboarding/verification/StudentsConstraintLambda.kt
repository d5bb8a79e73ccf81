/*
 * A constrain block that places a composable between a reference's top and the parent's top,
 * choosing the reference and bias from a type string.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StudentsConstraintLambda(
    private val type: String,
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        // Only the exact string "students" uses the second reference with bias 1.0; every other
        // value uses the first with 0.7.
        if (type != "students") {
            constrainAs.linkTo(first.top, constrainAs.parent.top, bias = 0.7f)
        } else {
            constrainAs.linkTo(second.top, constrainAs.parent.top, bias = 1.0f)
        }
    }
}
