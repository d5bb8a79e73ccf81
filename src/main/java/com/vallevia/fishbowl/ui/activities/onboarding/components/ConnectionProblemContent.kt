package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.f4_2
import com.vallevia.fishbowl.R
import l0.l2_2
import l0.p1_2
import q1.k0_2
import app.ui.components.DefaultButton
import widgets.StringResStandardText
import x.q_2
import x.s0_2
import x0.b_2

internal class ConnectionProblemContent(
    private val onTryAgain: () -> Unit,
    private val grey13: Int
) : Function2<l0.k_2, Int, Unit> {
    override fun invoke(composer: l0.k_2, changed: Int) {
        // When no input changed and skipping is allowed, the whole dialog body is skipped.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            if (l0.m_2.O()) {
                l0.m_2.Z(
                    1379998339,
                    changed,
                    -1,
                    "com.vallevia.fishbowl.ui.activities.onboarding.components.ConnectionProblemDialog.<anonymous>.<anonymous> (Dialog.kt:744)"
                )
            }

            val modifierCompanion: x0.h_2.a_2 = x0.h_2.y_3
            // Fills the available space, with a top padding of margin_50.
            val columnModifier: x0.h_2 = x.h0_2.m(
                s0_2.l(modifierCompanion, 0.0F, 1, null),
                0.0F,
                v1.f_2.a(R.dimen.margin_50, composer, 0),
                0.0F,
                0.0F,
                13,
                null
            )
            val horizontalAlignment: b_2.b_3 = b_2.a.g()
            // Captured in a local so the remember key and the stored action both use the same
            // callback instance.
            val onRetry: () -> Unit = onTryAgain

            // Column layout node, emitted inline
            composer.y(-483455358)
            val measurePolicy: k0_2 = x.n_2.a(x.d_2.a.g(), horizontalAlignment, composer, 48)
            composer.y(-1323940314)
            val density: m2.e_2 = composer.G(a1_2.e())
            val layoutDirection: m2.r_2 = composer.G(a1_2.j())
            val viewConfiguration: f4_2 = composer.G(a1_2.n())
            val nodeCompanion: s1.f_2.a_2 = s1.f_2.u
            val nodeFactory: Function0<s1.f_2> = nodeCompanion.a()
            val materializer: pp.n_2<p1_2<s1.f_2>, l0.k_2, Int, Unit> = q1.y_2.b(columnModifier)
            // Emitting a layout node is only valid under the expected applier type; otherwise
            // l0.i_2.c is called first.
            if (composer.k() !is l0.f_2) {
                l0.i_2.c()
            }

            composer.D()
            // A new node is created on first composition; on recomposition the existing node is
            // reused.
            if (composer.g()) {
                composer.I(nodeFactory)
            } else {
                composer.p()
            }

            composer.E()
            val updater: l0.k_2 = l2_2.a(composer)
            l2_2.c(updater, measurePolicy, nodeCompanion.d())
            l2_2.c(updater, density, nodeCompanion.b())
            l2_2.c(updater, layoutDirection, nodeCompanion.c())
            l2_2.c(updater, viewConfiguration, nodeCompanion.f())
            composer.c()
            materializer.k0(p1_2.a(p1_2.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-1163856341)
            val columnScope: q_2 = q_2.a
            val imageModifier: x0.h_2 = s0_2.u(
                modifierCompanion,
                v1.f_2.a(R.dimen.size_150, composer, 0),
                v1.f_2.a(R.dimen.size_95, composer, 0)
            )

            u.b0_2.a(
                v1.e_2.d(R.drawable.ic_empty_state_comment, composer, 0),
                null,
                imageModifier,
                null,
                null,
                0.0F,
                null,
                composer,
                56,
                120
            )
            StringResStandardText(
                x.h0_2.m(
                    modifierCompanion,
                    0.0F,
                    v1.f_2.a(R.dimen.margin_50, composer, 0),
                    0.0F,
                    0.0F,
                    13,
                    null
                ),
                R.string.couldn_t_load,
                R.font.avenir_demi,
                R.dimen.text_size_30,
                R.color.white,
                0,
                0,
                null,
                null,
                null,
                composer,
                0,
                992
            )
            // The message is limited to 80% of the width, with margin_30 above and margin_50
            // below.
            StringResStandardText(
                x.h0_2.m(
                    s0_2.m(modifierCompanion, 0.8F),
                    0.0F,
                    v1.f_2.a(R.dimen.margin_30, composer, 0),
                    0.0F,
                    v1.f_2.a(R.dimen.margin_50, composer, 0),
                    5,
                    null
                ),
                R.string.please_check_your_connection_or_turn_noff_airplane_mode_to_use_fishbowl,
                R.font.avenir_demi,
                R.dimen.text_size_15,
                R.color.grey13,
                0,
                0,
                j2.i_2.g(j2.i_2.b.a()),
                null,
                null,
                composer,
                0,
                864
            )
            val buttonModifier: x0.h_2 = s0_2.m(modifierCompanion, 0.8F)
            val buttonColors: g0.e_2 = g0.f_2.a.a(
                v1.b_2.a(R.color.white, composer, 0),
                0L,
                0L,
                0L,
                composer,
                g0.f_2.l shl 12,
                14
            )
            val buttonShape: d0.g_2 = d0.h_2.c(v1.f_2.a(R.dimen.size_10, composer, 0))

            // Remembered click action, recreated when the retry callback changes
            composer.y(1157296644)
            val retryChanged: Boolean = composer.Q(onRetry)
            var onClick: Any? = composer.z()
            if (retryChanged || onClick === l0.k_2.a.a()) {
                onClick = ConnectionRetryAction(onRetry)
                composer.r(onClick)
            }
            composer.P()

            DefaultButton(
                onClick as Function0<Unit>,
                buttonModifier,
                true,
                null,
                null,
                buttonShape,
                null,
                buttonColors,
                null,
                DialogComposables.INSTANCE.getTryAgainButtonContent(),
                composer,
                805306800,
                344
            )
            // Closes, in reverse order, the groups and the node opened before the Column content.
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            if (l0.m_2.O()) {
                l0.m_2.Y()
            }
        }
    }
}
