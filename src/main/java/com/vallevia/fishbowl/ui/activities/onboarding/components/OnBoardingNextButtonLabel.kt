package com.vallevia.fishbowl.ui.activities.onboarding.components

import com.vallevia.fishbowl.R
import g0.q2_2
import j2.i_2
import l0.k_2
import x.q0_2

internal class OnBoardingNextButtonLabel(
    private val labelResId: Int,
    private val changedFlags: Int,
    private val colorResId: Int
) : pp.n_2<q0_2, k_2, Int, Unit> {
    override fun k0(button: q0_2, composer: k_2, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.J()
        } else {
            // changedFlags shr 3 and 0xe carries the flag group that belongs to labelResId.
            val label = v1.h_2.c(labelResId, composer, changedFlags shr 3 and 0xe)
            // The font family is rebuilt on every pass that is not skipped.
            val fontFamily = d2.n_2.a(d2.r_2.b(R.font.avenir_bold, null, 0, 0, 14, null))
            // The colour flags come from changedFlags shr 15 and 0xe. The trailing 64950 is tied
            // to this exact argument list, so it must change if arguments are added or removed.
            q2_2.c(
                label, null, 0L, e7.c_2.c(colorResId, composer, changedFlags shr 15 and 0xe), null, null,
                fontFamily, 0L, null, i_2.g(i_2.b.a()), 0L, 0, false, 0, null, null,
                composer, 0, 0, 64950
            )
        }
    }
}
