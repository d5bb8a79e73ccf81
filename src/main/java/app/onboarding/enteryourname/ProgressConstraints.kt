/*
 * Places an element near the parent's top at vertical bias 0.05, aligned to the parent's start.
 */
package app.onboarding.enteryourname

import androidx.constraintlayout.compose.ConstrainScope

object ProgressConstraints {

    fun ConstrainScope.constrain() {
        linkTo(parent.top, parent.bottom, bias = 0.05f)
        start.linkTo(parent.start)
    }
}
