/*
 * Constraint lambda that pins an element's end and bottom edges to the parent's end and bottom,
 * leaving its start and top unconstrained.
 */
package app.bowl.description

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontalConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
