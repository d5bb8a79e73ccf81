/*
 * Exposes CompanyIconView through a singleton object's render function, and adds nothing else.
 */
package app.onboarding.verification

import androidx.compose.runtime.Composable

object ComposableSingletonLambda1 {

    @Composable
    fun render(icon: CompanyIcon) {
        app.onboarding.verification.CompanyIconView(icon)
    }
}
