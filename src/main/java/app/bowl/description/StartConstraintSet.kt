/*
 * Builds the start-state ConstraintSet, with a "header" pinned to the top and "content" placed
 * directly below it. The header reference is created first because the content constraint links to
 * it.
 */
package app.bowl.description

import androidx.constraintlayout.compose.ConstraintSetScope

internal object StartConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSetScope: ConstraintSetScope) {
        val header = constraintSetScope.createRefFor("header")
        val content = constraintSetScope.createRefFor("content")
        constraintSetScope.constrain(header, StartHeaderConstraint)
        constraintSetScope.constrain(content, StartContentConstraint(header))
    }
}
