package app.onboarding.verification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gd.i_2
import gd.l_2
import gd.m_2
import x.h0_2

object ThemedModifierFactory {
    @Composable
    fun Modifier.themed(): Modifier {
        val gradientStart = l_2.a().current.b()
        val gradientEnd = l_2.a().current.a()
        // The brush is rebuilt only when either gradient colour changes, not on every
        // recomposition.
        val gradientBrush = remember(gradientStart, gradientEnd) { m_2.a(gradientStart, gradientEnd) }
        return h0_2.h(
            this,
            i_2.a(gradientBrush, true, false, true, true, 0f, 0f, 0f, 0f)
        )
    }

}
