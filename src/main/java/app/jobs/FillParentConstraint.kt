/*
 * Centers an element within its parent on both axes by linking opposite edges; no width or height
 * is set, so sizing stays at the element's default.
 */
package app.jobs

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraint : (ConstrainScope) -> Unit {

    private fun fillParent(constrainAs: ConstrainScope) {
        constrainAs.linkTo(constrainAs.parent.start, constrainAs.parent.end)
        constrainAs.linkTo(constrainAs.parent.top, constrainAs.parent.bottom)
    }

    override fun invoke(constrainAs: ConstrainScope) {
        fillParent(constrainAs)
    }
}
