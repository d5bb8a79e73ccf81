/*
 * Shows a list of company logos in LazyRowInfinityItems, and sets the scroll direction by swapping
 * the layout direction of the row and everything inside it.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.onboarding.verification.CompanyIcon
import app.onboarding.verification.ComposableSingletonLambda1
import app.onboarding.verification.ComposableSingletonLambda2
import app.onboarding.verification.ScrollDirection

/**
 * An endless, self-scrolling row of company logos. A row going right is the same row laid out from
 * the other end.
 */
@Composable
fun CompanyLogoRow(
    logos: List<CompanyIcon>,
    modifier: Modifier = Modifier,
    direction: ScrollDirection = ScrollDirection.Left,
) {
    // Left lays the row out left to right, and Right mirrors it to right to left, so the same row
    // runs from the other end.
    val layoutDirection = if (direction == ScrollDirection.Left) LayoutDirection.Ltr else LayoutDirection.Rtl
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        LazyRowInfinityItems(logos, modifier) {
            // Each logo is drawn by one of two renderers, picked by the same direction.
            if (direction == ScrollDirection.Left) ComposableSingletonLambda1.render(it) else ComposableSingletonLambda2.render(it)
        }
    }
}
