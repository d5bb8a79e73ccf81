/*
 * Places an element's top at the bottom of lastNameRef and centers it horizontally in the parent.
 */
package app.onboarding.enteryourname

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LastNameErrorConstraints(private val lastNameRef: ConstrainedLayoutReference) {
    fun ConstrainScope.constrain() {
        top.linkTo(lastNameRef.bottom)
        linkTo(parent.start, parent.end)
    }
}
