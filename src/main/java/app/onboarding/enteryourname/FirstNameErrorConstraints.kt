/*
 * Places an element in the gap between firstNameRef's bottom and the parent's bottom at bias 0.1,
 * near the gap's top, aligned to the parent's start.
 */
package app.onboarding.enteryourname

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FirstNameErrorConstraints(private val firstNameRef: ConstrainedLayoutReference) {
    fun ConstrainScope.constrain() {
        linkTo(firstNameRef.bottom, parent.bottom, bias = 0.1f)
        start.linkTo(parent.start)
    }
}
