/*
 * Centers an element vertically between the parent's top and bottom and aligns its start edge with
 * the parent's start, with no margin.
 */
package app.jobs

import androidx.constraintlayout.compose.ConstrainScope

internal object PinBottomConstraint : (ConstrainScope) -> Unit {

    private fun pinBottom(constrainAs: ConstrainScope) {
        constrainAs.linkTo(constrainAs.parent.top, constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }

    override fun invoke(constrainAs: ConstrainScope) {
        pinBottom(constrainAs)
    }
}
