package app.editprofile

import com.vallevia.fishbowl.R
import g0.q2_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import l0.k_2
import l0.m_2
import pp.n_2
import s0.c_2
import u.b0_2
import app.util.dimensionSp
import v1.b_2
import v1.e_2
import v1.f_2
import x.h0_2
import x.s0_2
import x0.h_2

internal object EditProfileComposables {
    val labelComposable: Function2<k_2, Int, Unit> = c_2.c(
        1227545322,
        false,
        object : Function2<k_2, Int, Unit> {
            // p2 carries change and skip bits; the body runs unless they show no change and the
            // composer allows skipping, in which case p1.J() skips the group.
            override fun invoke(p1: k_2, p2: Int) {
                // Skips only when nothing changed and the composer allows skipping
                if (p2 and 0b1011 != 0b10 || !p1.j()) {
                    // Trace markers are emitted only when tracing is enabled, keeping normal runs
                    // free of the cost.
                    if (m_2.O()) {
                        m_2.Z(1227545322, p2, -1, "com.vallevia.fishbowl.ui.activities.onboarding.fragments.edit_profile_picture.ComposableSingletons\$EditProfileViewKt.lambda-2.<anonymous> (EditProfileView.kt:401)")
                    }

                    val text = v1.h_2.c(R.string.pending, p1, 0)
                    val fontFamily = d2.n_2.a(d2.r_2.b(R.font.avenir_regular, null, 0, 0, 14, null))
                    val fontSize = dimensionSp(R.dimen.text_size_11, p1, 0)
                    val color = b_2.a(R.color.white, p1, 0)
                    // The bitmask 262108 marks which style arguments use defaults; only color,
                    // fontSize and fontFamily are supplied.
                    val style = y1.h0_2(
                        color, fontSize, null, null, null, fontFamily, null, 0L, null, null, null, 0L,
                        null, null, null, null, 0L, null, 262108, null
                    )
                    // 32764 is the default mask for the text call, so only text, the padded
                    // modifier and style are passed explicitly.
                    q2_2.c(
                        text,
                        h0_2.k(h_2.y_3, f_2.a(R.dimen.margin_10, p1, 0), 0.0f, 2, null),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        style,
                        p1,
                        0,
                        0,
                        32764
                    )
                    if (m_2.O()) {
                        m_2.Y()
                    }
                } else {
                    p1.J()
                }
            }
        }
    ) as Function2<k_2, Int, Unit>

    /**
     * The String parameter is not read; the icon always uses the same drawable with a fixed start
     * padding.
     */
    val iconComposable: n_2<String, k_2, Int, Unit> =
        c_2.c(
            -511457857,
            false,
            object : n_2<String, k_2, Int, Unit> {
                override fun k0(p1: String, p2: k_2, p3: Int) {
                    // Skips only when nothing changed and the composer allows skipping
                    if (p3 and 0b1010001 != 0b10000 || !p2.j()) {
                        if (m_2.O()) {
                            m_2.Z(-511457857, p3, -1, "com.vallevia.fishbowl.ui.activities.onboarding.fragments.edit_profile_picture.ComposableSingletons\$EditProfileViewKt.lambda-1.<anonymous> (EditProfileView.kt:203)")
                        }

                        b0_2.a(
                            e_2.d(R.drawable.ic_me_tab_small, p2, 0),
                            null,
                            s0_2.l(
                                h0_2.k(h_2.y_3, f_2.a(R.dimen.margin_4, p2, 0), 0.0f, 2, null),
                                0.0f,
                                1,
                                null
                            ),
                            null,
                            null,
                            0.0f,
                            null,
                            p2,
                            56,
                            120
                        )
                        if (m_2.O()) {
                            m_2.Y()
                        }
                    } else {
                        p2.J()
                    }
                }
            }
        ) as n_2<String, k_2, Int, Unit>
}
