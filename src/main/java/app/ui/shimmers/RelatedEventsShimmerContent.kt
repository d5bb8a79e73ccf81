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
import m2.r_2
import q1.y_2
import qp.n_2
import x.h0_2
import x.o0_2
import x.p0_2
import x.q_2
import x.r0_2
import x.s0_2

/**
 * Draws a grey placeholder layout for the related-events section: an image, text lines, six chips
 * and a row of buttons.
 */
internal object RelatedEventsShimmerContent : n_2<Unit>(2), Function2<k_2, Int, Unit> {

    /**
     * Builds a nested layout: an outer row holding a leading image and a column, and the column
     * holding the lines and two inner rows.
     */
    fun renderContent(
        composer: k_2,
        changed: Int
    ) {
        // Skips when the changed bits show no change and the composer allows skipping; this lambda
        // has no state argument to compare.
        if ((changed and 0xb) == 2 && composer.j()) composer.J()
        else {
            // The trace call only runs while composition tracing is on.
            if (m_2.O()) m_2.Z(
                100633261,
                changed,
                -1,
                "com.example.app.ui.activities.pritarix.shimmers.ComposableSingletons\$RelatedEventsShimmerKt.lambda-1.<anonymous> (RelatedEventsShimmer.kt:32)"
            )
            // The top and bottom padding both use margin_10, so the content stays vertically
            // symmetric.
            val top = v1.f_2.a(
                R.dimen.margin_10,
                composer,
                0
            )
            val bottom = v1.f_2.a(
                R.dimen.margin_10,
                composer,
                0
            )
            // Start padding uses margin_10 and end padding uses margin_15.
            val modifier = h0_2.l(
                x0.h_2.y_3,
                v1.f_2.a(
                    R.dimen.margin_10,
                    composer,
                    0
                ),
                top,
                v1.f_2.a(
                    R.dimen.margin_15,
                    composer,
                    0
                ),
                bottom
            )
            // Opens the outer row's group; it is closed by the final P calls.
            composer.y(693286680)
            val arrangement = x.d_2.a
            val horizontalArrangement = arrangement.f()
            val alignment = x0.b_2.a
            // This measure policy is used only for the outer row.
            val rowMeasurePolicy = o0_2.a(
                horizontalArrangement,
                alignment.l(),
                composer,
                0
            )
            composer.y(-1323940314)
            val density = a1_2.e()
            val density2: m2.e_2 = composer.G(density)
            val layoutDirection = a1_2.j()
            val layoutDirection2: r_2 = composer.G(layoutDirection)
            val viewConfiguration = a1_2.n()
            val viewConfiguration2: f4_2 = composer.G(viewConfiguration)
            val constructor = s1.f_2.u.a()
            val descriptor = y_2.b(modifier)
            // The node can only be inserted under an applier of the expected type; any other
            // applier fails here.
            if (composer.k() !is l0.f_2) i_2.c()
            composer.D()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.g()) composer.I(constructor)
            else composer.p()
            composer.E()
            // Each set call below applies a value only when it differs from the one stored on the
            // node.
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
            composer.c()
            descriptor.k0(
                p1_2.a(p1_2.b(composer)),
                composer,
                0
            )
            // Opens the outer row's content groups.
            composer.y(2058660585)
            composer.y(-678309503)
            val rowScope = r0_2.a
            // Leading image placeholder.
            x.h_2.a(
                u.g_2.d(
                    s0_2.s(
                        z0.d_2.a(
                            h0_2.m(
                                an.i_2.b(
                                    x0.h_2.y_3,
                                    null,
                                    1,
                                    null
                                ),
                                0f,
                                0f,
                                v1.f_2.a(
                                    R.dimen.margin_15,
                                    composer,
                                    0
                                ),
                                0f,
                                11,
                                null
                            ),
                            d0.h_2.c(
                                v1.f_2.a(
                                    R.dimen.size_100,
                                    composer,
                                    0
                                )
                            )
                        ),
                        v1.f_2.a(
                            R.dimen.size_30,
                            composer,
                            0
                        )
                    ),
                    v1.b_2.a(
                        R.color.grey4,
                        composer,
                        0
                    ),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            // Opens a column group beside the image; it nests inside the outer row and must close
            // before the outer row.
            composer.y(-483455358)
            // The column uses a vertical arrangement and a horizontal alignment.
            val columnMeasurePolicy = x.n_2.a(
                arrangement.g(),
                alignment.k(),
                composer,
                0
            )
            composer.y(-1323940314)
            val density3 = a1_2.e()
            val density4: m2.e_2 = composer.G(density3)
            val layoutDirection3 = a1_2.j()
            val layoutDirection4: r_2 = composer.G(layoutDirection3)
            val viewConfiguration3 = a1_2.n()
            val viewConfiguration4: f4_2 = composer.G(viewConfiguration3)
            val constructor2 = s1.f_2.u.a()
            val descriptor2 = y_2.b(x0.h_2.y_3)
            // Same applier check as for the outer row.
            if (composer.k() !is l0.f_2) i_2.c()
            composer.D()
            if (composer.g()) composer.I(constructor2)
            else composer.p()
            composer.E()
            // These set calls update the column node's policy and its locals.
            val composer3 = l2_2.a(composer)
            l2_2.c(
                composer3,
                columnMeasurePolicy,
                s1.f_2.u.d()
            )
            l2_2.c(
                composer3,
                density4,
                s1.f_2.u.b()
            )
            l2_2.c(
                composer3,
                layoutDirection4,
                s1.f_2.u.c()
            )
            l2_2.c(
                composer3,
                viewConfiguration4,
                s1.f_2.u.f()
            )
            composer.c()
            descriptor2.k0(
                p1_2.a(p1_2.b(composer)),
                composer,
                0
            )
            // Opens the column's content groups.
            composer.y(2058660585)
            composer.y(-1163856341)
            val columnScope = q_2.a
            // Title and subtitle line placeholders.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            s0_2.x(
                                an.i_2.b(
                                    x0.h_2.y_3,
                                    null,
                                    1,
                                    null
                                ),
                                m2.h_2.i(147f)
                            ),
                            v1.f_2.a(
                                R.dimen.size_13,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_5,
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
            // The second line has a top margin of margin_3 and is narrower than the first, at 67
            // dp against 147 dp.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            s0_2.x(
                                h0_2.m(
                                    an.i_2.b(
                                        x0.h_2.y_3,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_3,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    0f,
                                    13,
                                    null
                                ),
                                m2.h_2.i(67f)
                            ),
                            v1.f_2.a(
                                R.dimen.size_13,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_5,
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
            // Top margin that separates the chip row from the text lines above it.
            val chipsRowModifier =
                h0_2.m(
                    x0.h_2.y_3,
                    0f,
                    v1.f_2.a(
                        R.dimen.margin_20,
                        composer,
                        0
                    ),
                    0f,
                    0f,
                    13,
                    null
                )
            // The chip row is a third layout node, nested inside the column.
            composer.y(693286680)
            val rowMeasurePolicy2 = o0_2.a(
                arrangement.f(),
                alignment.l(),
                composer,
                0
            )
            composer.y(-1323940314)
            val density5 = a1_2.e()
            val density6: m2.e_2 = composer.G(density5)
            val layoutDirection5 = a1_2.j()
            val layoutDirection6: r_2 = composer.G(layoutDirection5)
            val viewConfiguration5 = a1_2.n()
            val viewConfiguration6: f4_2 = composer.G(viewConfiguration5)
            val constructor3 = s1.f_2.u.a()
            val descriptor3 = y_2.b(chipsRowModifier)
            // Same applier check as for the other nodes.
            if (composer.k() !is l0.f_2) i_2.c()
            composer.D()
            if (composer.g()) composer.I(constructor3)
            else composer.p()
            composer.E()
            val composer4 = l2_2.a(composer)
            l2_2.c(
                composer4,
                rowMeasurePolicy2,
                s1.f_2.u.d()
            )
            l2_2.c(
                composer4,
                density6,
                s1.f_2.u.b()
            )
            l2_2.c(
                composer4,
                layoutDirection6,
                s1.f_2.u.c()
            )
            l2_2.c(
                composer4,
                viewConfiguration6,
                s1.f_2.u.f()
            )
            composer.c()
            descriptor3.k0(
                p1_2.a(p1_2.b(composer)),
                composer,
                0
            )
            composer.y(2058660585)
            composer.y(-678309503)
            // Extra group around the loop; it is closed by the first of the three P calls after
            // the loop.
            composer.y(1088501930)
            // A row of six small placeholders.
            var i = 0
            // Six fixed chips; each has an end margin of margin_10, so the last chip keeps a
            // trailing gap too.
            while (i < 6) {
                x.h_2.a(
                    u.g_2.d(
                        s0_2.s(
                            z0.d_2.a(
                                h0_2.m(
                                    an.i_2.b(
                                        x0.h_2.y_3,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_10,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    11,
                                    null
                                ),
                                d0.h_2.c(
                                    v1.f_2.a(
                                        R.dimen.size_100,
                                        composer,
                                        0
                                    )
                                )
                            ),
                            v1.f_2.a(
                                R.dimen.size_30,
                                composer,
                                0
                            )
                        ),
                        v1.b_2.a(
                            R.color.grey4,
                            composer,
                            0
                        ),
                        null,
                        2,
                        null
                    ),
                    composer,
                    0
                )
                i += 1
            }
            // Closes the loop group, the chip row's content groups and the chip row node, then the
            // chip row groups.
            composer.P()
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            // The remaining lines and the button row are children of the column again, not of the
            // chip row.
            val modifierCompanion =
                x0.h_2.y_3
            // Three lines with widths of 190, 147 and 176 dp; the first line has a larger top gap
            // than the other two.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            s0_2.x(
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_25,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    0f,
                                    13,
                                    null
                                ),
                                m2.h_2.i(190f)
                            ),
                            v1.f_2.a(
                                R.dimen.size_13,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_5,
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
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            s0_2.x(
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_5,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    0f,
                                    13,
                                    null
                                ),
                                m2.h_2.i(147f)
                            ),
                            v1.f_2.a(
                                R.dimen.size_13,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_5,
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
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            s0_2.x(
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_5,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    0f,
                                    13,
                                    null
                                ),
                                m2.h_2.i(176f)
                            ),
                            v1.f_2.a(
                                R.dimen.size_13,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_5,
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
            // Top margin that separates the button row from the lines above it.
            val buttonsRowModifier =
                h0_2.m(
                    modifierCompanion,
                    0f,
                    v1.f_2.a(
                        R.dimen.margin_20,
                        composer,
                        0
                    ),
                    0f,
                    0f,
                    13,
                    null
                )
            // The button row is the fourth node and also sits inside the column.
            composer.y(693286680)
            val rowMeasurePolicy3 = o0_2.a(
                x.d_2.a.f(),
                x0.b_2.a.l(),
                composer,
                0
            )
            composer.y(-1323940314)
            val density7 = a1_2.e()
            val density8: m2.e_2 = composer.G(density7)
            val layoutDirection7 = a1_2.j()
            val layoutDirection8: r_2 = composer.G(layoutDirection7)
            val viewConfiguration7 = a1_2.n()
            val viewConfiguration8: f4_2 = composer.G(viewConfiguration7)
            val constructor4 = s1.f_2.u.a()
            val descriptor4 = y_2.b(buttonsRowModifier)
            // Same applier check as for the other nodes.
            if (composer.k() !is l0.f_2) i_2.c()
            composer.D()
            if (composer.g()) composer.I(constructor4)
            else composer.p()
            composer.E()
            val composer5 = l2_2.a(composer)
            l2_2.c(
                composer5,
                rowMeasurePolicy3,
                s1.f_2.u.d()
            )
            l2_2.c(
                composer5,
                density8,
                s1.f_2.u.b()
            )
            l2_2.c(
                composer5,
                layoutDirection8,
                s1.f_2.u.c()
            )
            l2_2.c(
                composer5,
                viewConfiguration8,
                s1.f_2.u.f()
            )
            composer.c()
            descriptor4.k0(
                p1_2.a(p1_2.b(composer)),
                composer,
                0
            )
            composer.y(2058660585)
            composer.y(-678309503)
            // Weights of 4, 1 and 1 give the wide button four sixths of the width left after
            // margins and each narrow button one sixth.
            val buttonsRowScope =
                r0_2.a
            // One wide and two narrow weighted placeholders.
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                buttonsRowScope,
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_10,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    11,
                                    null
                                ),
                                4f,
                                false,
                                2,
                                null
                            ),
                            v1.f_2.a(
                                R.dimen.size_40,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_10,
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
            // The narrow buttons use a larger corner radius (size_15) than the wide one (size_10).
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                buttonsRowScope,
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_10,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    11,
                                    null
                                ),
                                1f,
                                false,
                                2,
                                null
                            ),
                            v1.f_2.a(
                                R.dimen.size_40,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_15,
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
            x.h_2.a(
                u.g_2.d(
                    z0.d_2.a(
                        s0_2.o(
                            p0_2.a(
                                buttonsRowScope,
                                h0_2.m(
                                    an.i_2.b(
                                        modifierCompanion,
                                        null,
                                        1,
                                        null
                                    ),
                                    0f,
                                    0f,
                                    v1.f_2.a(
                                        R.dimen.margin_10,
                                        composer,
                                        0
                                    ),
                                    0f,
                                    11,
                                    null
                                ),
                                1f,
                                false,
                                2,
                                null
                            ),
                            v1.f_2.a(
                                R.dimen.size_40,
                                composer,
                                0
                            )
                        ),
                        d0.h_2.c(
                            v1.f_2.a(
                                R.dimen.size_15,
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
            // Closes the button row, then the column, then the outer row, each as content groups,
            // node, then groups. This order must mirror the order they were opened.
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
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
    override fun invoke(composer: k_2, changed: Int) {
        renderContent(composer, changed)
    }
}
