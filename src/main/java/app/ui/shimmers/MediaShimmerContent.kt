package app.ui.shimmers

import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.f4_2
import com.vallevia.fishbowl.R
import g0.v0_2
import l0.i_2
import l0.k_2
import l0.l2_2
import l0.m_2
import l0.p1_2
import l0.u0_2
import l0.y1_2
import m2.r_2
import q1.y_2
import qp.n_2
import x.l_2
import x.o0_2
import x.p0_2
import x.r0_2
import x.s0_2

/**
 * Draws a shimmer row of three grey tiles that stand in for media while it loads.
 */
internal object MediaShimmerContent : n_2<Unit>(3), pp.n_2<l_2, k_2, Int, Unit> {

    /**
     * Reads the remembered max width as a float so it can go into the tile-size arithmetic.
     */
    @JvmStatic
    private fun maxWidthValue(maxWidth: u0_2<m2.h_2>): Float {
        return maxWidth.value.p()
    }

    /**
     * Emits one row of three equally weighted tiles, each sized from the width captured on the
     * first composition.
     */
    fun renderContent(
        state: l_2,
        composer: k_2,
        changed: Int
    ) {
        // When the low bits of changed don't already describe state, they are filled in from
        // whether the composer sees state as changed: 4 for changed, 2 for unchanged.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.Q(state)) 4 else 2) else changed
        // If nothing relevant changed and the composer allows skipping, the group is skipped and
        // the previous output stays.
        if ((dirty and 0x5b) == 18 && composer.j()) composer.J()
        else {
            // The trace call only runs while composition tracing is on, so normal runs pay nothing
            // for it.
            if (m_2.O()) m_2.Z(
                -544635579,
                changed,
                -1,
                "com.example.app.ui.activities.pritarix.shimmers.ComposableSingletons\$MediaShimmersKt.lambda-1.<anonymous> (MediaShimmers.kt:66)"
            )
            // The max width is remembered once and reused for every tile height.
            var remembered = composer.z()
            // The sentinel check means the width is taken on the first composition only; later
            // changes to state's width don't update this slot.
            if (remembered === k_2.a.a()) {
                // Wraps state's width so the dp arithmetic below can use it.
                val value = m2.h_2.e(state.b())
                remembered = y1_2.g(value, null, 2, null)
                composer.r(remembered)
            }
            // The remembered slot always holds the state object created above, so this cast holds.
            val maxWidth = remembered as u0_2<m2.h_2>
            // The row spans the full available width.
            val fillMaxWidth = s0_2.n(x0.h_2.y_3, 0f, 1, null)
            val horizontalArrangement = x.d_2.a.b()
            // Opens a replaceable group for the row; every y call here needs a matching P before
            // the function returns.
            composer.y(693286680)
            // Combines the chosen horizontal arrangement with the vertical alignment into the
            // row's measure policy.
            val rowMeasurePolicy = o0_2.a(
                horizontalArrangement,
                x0.b_2.a.l(),
                composer,
                6
            )
            composer.y(-1323940314)
            // Density, layout direction and view configuration are read from composition locals so
            // the new node is set up with the current values.
            val density = a1_2.e()
            val density2: m2.e_2 = composer.G(density)
            val layoutDirection = a1_2.j()
            val layoutDirection2: r_2 = composer.G(layoutDirection)
            val viewConfiguration = a1_2.n()
            val viewConfiguration2: f4_2 = composer.G(viewConfiguration)
            val constructor = s1.f_2.u.a()
            val descriptor = y_2.b(fillMaxWidth)
            // This node is only valid under an applier of the expected type; any other applier
            // fails here.
            if (composer.k() !is l0.f_2) i_2.c()
            composer.D()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.g()) composer.I(constructor)
            else composer.p()
            composer.E()
            // Each set call below updates the node only when its value differs from the one
            // stored.
            val composer2 = l2_2.a(composer)
            l2_2.c(
                composer2,
                rowMeasurePolicy,
                s1.f_2.u.d()
            )
            l2_2.c(
                composer2,
                density2,
                s1.f_2.u.b()
            )
            l2_2.c(
                composer2,
                layoutDirection2,
                s1.f_2.u.c()
            )
            l2_2.c(
                composer2,
                viewConfiguration2,
                s1.f_2.u.f()
            )
            // Ends the node's setup before its modifier-driven content is composed.
            composer.c()
            descriptor.k0(
                p1_2.a(p1_2.b(composer)),
                composer,
                0
            )
            // These two groups wrap the row scope's content and are closed by the P calls at the
            // end.
            composer.y(2058660585)
            composer.y(-678309503)
            val rowScope = r0_2.a
            // Three equally weighted tiles, each a third of the width minus the gaps.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                rowScope,
                                an.i_2.b(
                                    s0_2.n(
                                        x0.h_2.y_3,
                                        0f,
                                        1,
                                        null
                                    ),
                                    null,
                                    1,
                                    null
                                ),
                                1f,
                                false,
                                2,
                                null
                            ),
                            m2.h_2.i(
                                m2.h_2.i(
                                    maxWidthValue(
                                        maxWidth
                                    ) - m2.h_2.i(8f)
                                ) / 3f
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_20,
                                composer,
                                0
                            )
                        )
                    ),
                    v0_2.a.a(
                        composer,
                        v0_2.b
                    ).c(),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            // Spacer between tiles; the width comes from the margin_4 resource.
            x.v0_2.a(
                s0_2.x(
                    x0.h_2.y_3,
                    v1.f_2.a(
                        R.dimen.margin_4,
                        composer,
                        0
                    )
                ),
                composer,
                0
            )
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                rowScope,
                                an.i_2.b(
                                    s0_2.n(
                                        x0.h_2.y_3,
                                        0f,
                                        1,
                                        null
                                    ),
                                    null,
                                    1,
                                    null
                                ),
                                1f,
                                false,
                                2,
                                null
                            ),
                            m2.h_2.i(
                                m2.h_2.i(
                                    maxWidthValue(
                                        maxWidth
                                    ) - m2.h_2.i(8f)
                                ) / 3f
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_20,
                                composer,
                                0
                            )
                        )
                    ),
                    v0_2.a.a(
                        composer,
                        v0_2.b
                    ).c(),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            // Second spacer, matching the first, so the tiles are spaced evenly.
            x.v0_2.a(
                s0_2.x(
                    x0.h_2.y_3,
                    v1.f_2.a(
                        R.dimen.margin_4,
                        composer,
                        0
                    )
                ),
                composer,
                0
            )
            // Third tile, built the same way as the first two so all three match.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                rowScope,
                                an.i_2.b(
                                    s0_2.n(
                                        x0.h_2.y_3,
                                        0f,
                                        1,
                                        null
                                    ),
                                    null,
                                    1,
                                    null
                                ),
                                1f,
                                false,
                                2,
                                null
                            ),
                            m2.h_2.i(
                                m2.h_2.i(
                                    maxWidthValue(
                                        maxWidth
                                    ) - m2.h_2.i(8f)
                                ) / 3f
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_20,
                                composer,
                                0
                            )
                        )
                    ),
                    v0_2.a.a(
                        composer,
                        v0_2.b
                    ).c(),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            // Closes groups in reverse order of opening: content groups, the node, then the row
            // groups. Changing the order breaks the composer's slot table.
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            // Pairs with the trace start above.
            if (m_2.O()) m_2.Y()
        }
    }

    /**
     * Entry point the composer calls; it passes its arguments straight through.
     */
    override fun k0(state: l_2, composer: k_2, changed: Int) {
        renderContent(state, composer, changed)
    }
}
