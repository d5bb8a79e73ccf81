package com.vallevia.fishbowl.ui.activities.onboarding.components

import com.vallevia.fishbowl.R
import g0.q2_2
import g0.v0_2
import app.util.dimensionSp
import x.q0_2
import x.s0_2

internal class OptionItemTextContent(
    private val option: String,
    private val fishbowlBlue3: Int,
    private val grey12: Int
) : pp.n_2<q0_2, l0.k_2, Int, Unit> {
    override fun k0(rowScope: q0_2, composer: l0.k_2, changed: Int) {
        // When no input changed (changed and 0x51 == 16) and the composer allows skipping, the
        // previous output is reused and nothing below runs.
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.J()
        } else {
            // Trace start and end are only emitted while tracing is on; the two checks must stay
            // paired.
            if (l0.m_2.O()) {
                l0.m_2.Z(
                    -1636774146,
                    changed,
                    -1,
                    "com.vallevia.fishbowl.ui.activities.onboarding.components.OptionDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Dialog.kt:263)"
                )
            }
            // The option text fills the available width and uses the size_25 dimension as its
            // height.
            val textModifier: x0.h_2 = s0_2.o(
                s0_2.n(x0.h_2.y_3, 0.0F, 1, null),
                v1.f_2.a(R.dimen.size_25, composer, 0)
            )
            val textSize: Long = dimensionSp(R.dimen.text_size_16, composer, 0)
            val fontFamily: d2.l_2 = d2.n_2.a(d2.r_2.b(R.font.avenir_medium, null, 0, 0, 14, null))
            val textColor: Long = v0_2.a.a(composer, v0_2.b).i()
            // Draws the option label with a medium font in the theme color; fishbowlBlue3 is
            // passed through j2.i_2.g in the text-style slot.
            q2_2.c(
                option,
                textModifier,
                textColor,
                textSize,
                null,
                null,
                fontFamily,
                0L,
                null,
                j2.i_2.g(fishbowlBlue3),
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                (grey12 shl 18) and 0x70000000,
                0,
                64944
            )
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
    }
}
