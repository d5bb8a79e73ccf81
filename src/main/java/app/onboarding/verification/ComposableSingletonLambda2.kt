/*
 * Like ComposableSingletonLambda1, render only forwards the icon to CompanyIconView.
 */
package app.onboarding.verification

import androidx.compose.runtime.Composable

object ComposableSingletonLambda2 {

    @Composable
    fun render(icon: CompanyIcon) {
        CompanyIconView(icon)
    }
}
