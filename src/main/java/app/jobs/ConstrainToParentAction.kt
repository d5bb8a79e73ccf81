/*
 * Centers an element on both axes by linking opposite parent edges.
 */
package app.jobs

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainToParentAction : (ConstrainScope) -> Unit {

    private fun constrainToParent(constrainAs: ConstrainScope) {
        constrainAs.linkTo(constrainAs.parent.start, constrainAs.parent.end)
        constrainAs.linkTo(constrainAs.parent.top, constrainAs.parent.bottom)
        // With wrapContent on both axes, the element keeps its measured size and sits centered
        // between the links instead of being stretched.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent
    }

    override fun invoke(constrainAs: ConstrainScope) {
        constrainToParent(constrainAs)
    }
}
