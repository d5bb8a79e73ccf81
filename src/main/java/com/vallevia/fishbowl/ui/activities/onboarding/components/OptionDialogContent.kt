package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.f4_2
import com.vallevia.fishbowl.R
import g0.q2_2
import g0.v0_2
import l0.l2_2
import l0.p1_2
import q1.k0_2
import app.util.dimensionSp
import x.q0_2
import x.q_2
import x.s0_2
import x0.b_2

internal class OptionDialogContent(
    private val dialogTitle: String?,
    private val grey12: Int,
    private val options: List<String>,
    private val onDismissRequest: () -> Unit,
    private val onSelectOption: (Int, String) -> Unit,
    private val fishbowlBlue3: Int
) : Function2<l0.k_2, Int, Unit> {
    override fun invoke(composer: l0.k_2, changed: Int) {
        // When no input changed (changed and 0xb == 2) and skipping is allowed, the whole dialog
        // body is skipped.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            if (l0.m_2.O()) {
                l0.m_2.Z(
                    -223012791,
                    changed,
                    -1,
                    "com.vallevia.fishbowl.ui.activities.onboarding.components.OptionDialog.<anonymous>.<anonymous> (Dialog.kt:227)"
                )
            }

            val modifierCompanion: x0.h_2.a_2 = x0.h_2.y_3
            val columnModifier: x0.h_2 = x.h0_2.j(
                s0_2.n(modifierCompanion, 0.0F, 1, null),
                v1.f_2.a(R.dimen.margin_10, composer, 0),
                v1.f_2.a(R.dimen.margin_15, composer, 0)
            )
            val verticalArrangement: x.d_2.e_2 = x.d_2.a.b()
            // The title is copied to a local so the null check below and the draw call read the
            // same value.
            val title = dialogTitle

            // Column layout node, emitted inline
            composer.y(-483455358)
            val alignmentCompanion: b_2.a_2 = b_2.a
            val measurePolicy: k0_2 = x.n_2.a(verticalArrangement, alignmentCompanion.k(), composer, 6)
            composer.y(-1323940314)
            val density: m2.e_2 = composer.G(a1_2.e())
            val layoutDirection: m2.r_2 = composer.G(a1_2.j())
            val viewConfiguration: f4_2 = composer.G(a1_2.n())
            val nodeCompanion: s1.f_2.a_2 = s1.f_2.u
            val nodeFactory: Function0<s1.f_2> = nodeCompanion.a()
            val materializer: pp.n_2<p1_2<s1.f_2>, l0.k_2, Int, Unit> = q1.y_2.b(columnModifier)
            // Emitting a layout node is only valid under the expected applier type; otherwise
            // l0.i_2.c is called before any node is created.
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
            // Measure policy, density, layout direction and view configuration are written onto
            // the node; the updater only applies values that changed.
            l2_2.c(updater, measurePolicy, nodeCompanion.d())
            l2_2.c(updater, density, nodeCompanion.b())
            l2_2.c(updater, layoutDirection, nodeCompanion.c())
            l2_2.c(updater, viewConfiguration, nodeCompanion.f())
            composer.c()
            materializer.k0(p1_2.a(p1_2.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-1163856341)
            val columnScope: x.p_2 = q_2.a
            // The title group is always opened and closed, even when the title is null, so the
            // group structure stays the same either way.
            composer.y(80427400)
            if (title != null) {
                val titleModifier: x0.h_2 = x.h0_2.m(
                    columnScope.b(modifierCompanion, alignmentCompanion.g()),
                    0.0F,
                    0.0F,
                    0.0F,
                    v1.f_2.a(R.dimen.margin_15, composer, 0),
                    7,
                    null
                )
                val titleTextSize: Long = dimensionSp(R.dimen.text_size_18, composer, 0)
                val titleFontFamily: d2.l_2 = d2.n_2.a(d2.r_2.b(R.font.avenir_bold, null, 0, 0, 14, null))
                q2_2.c(
                    title,
                    titleModifier,
                    v0_2.a.a(composer, v0_2.b).i(),
                    titleTextSize,
                    null,
                    null,
                    titleFontFamily,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    (grey12 shr 12) and 0xe,
                    0,
                    65456
                )
            }

            composer.P()

            composer.y(80428091)
            // The index is counted by hand so each click action carries the position of its option
            // in the list.
            var index = 0
            for (option in options) {
                val nextIndex = index + 1
                // This guard can only trigger after the Int counter overflows, which needs more
                // than Int.MAX_VALUE options.
                if (index < 0) {
                    kotlin.collections.r_2.w()
                }

                val buttonModifier: x0.h_2 = s0_2.n(x0.h_2.y_3, 0.0F, 1, null)
                val horizontalArrangement: x.d_2.d_3 = x.d_2.a.f()
                val buttonColors: g0.e_2 = g0.f_2.a.g(
                    0L,
                    v1.b_2.a(R.color.grey4, composer, 0),
                    0L,
                    composer,
                    g0.f_2.l shl 9,
                    5
                )

                // Remembered click action, recreated when any captured value changes
                val keys = arrayOf<Any?>(onSelectOption, index, option, onDismissRequest)
                composer.y(-568225417)
                var keysChanged = false
                for (keyIndex in 0 until 4) {
                    keysChanged = keysChanged or composer.Q(keys[keyIndex])
                }
                var onClick: Any? = composer.z()
                // The empty sentinel marks the first composition, when nothing has been cached
                // yet.
                if (keysChanged || onClick === l0.k_2.a.a()) {
                    onClick = OptionItemClickAction(onSelectOption, index, option, onDismissRequest)
                    composer.r(onClick)
                }
                composer.P()

                StandardTextButton(
                    onClick as Function0<Unit>,
                    buttonModifier,
                    false,
                    null,
                    null,
                    null,
                    null,
                    horizontalArrangement,
                    null,
                    buttonColors,
                    null,
                    s0.c_2.b(
                        composer,
                        -1636774146,
                        true,
                        OptionItemTextContent(option, fishbowlBlue3, grey12)
                    ) as pp.n_2<q0_2, l0.k_2, Int, Unit>,
                    composer,
                    12582960,
                    48,
                    1404
                )
                index = nextIndex
            }

            composer.P()
            // The full-width cancel button after the options calls onDismissRequest directly, with
            // no selection made.
            g0.h_2.c(
                onDismissRequest,
                s0_2.n(x0.h_2.y_3, 0.0F, 1, null),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                DialogComposables.INSTANCE.getCancelButtonContent(),
                composer,
                ((grey12 shr 3) and 0xe) or 0x30000030,
                508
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
