/*
 * Provides a composable Modifier extension that pads content by the combined keyboard (IME) and
 * navigation-bar insets taken from Accompanist's LocalWindowInsets.
 */
package app.onboarding.verification

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object ThemedModifierFactory {
    @Composable
    fun Modifier.themed(): Modifier {
        val gradientStart = LocalWindowInsets.current.ime
        val gradientEnd = LocalWindowInsets.current.navigationBars
        // The combined insets are rebuilt only when either inset type changes, not on every
        // recomposition.
        val gradientBrush = remember(gradientStart, gradientEnd) { derivedWindowInsetsTypeOf(gradientStart, gradientEnd) }
        // The flags apply padding at start, end and bottom but not top, with zero extra dp on
        // every side, so only sides touched by the keyboard or navigation bars get inset.
        return this.padding(
            rememberInsetsPaddingValues(gradientBrush, true, false, true, true, 0.dp, 0.dp, 0.dp, 0.dp)
        )
    }
}
