package app.onboarding.verification

import android.content.Context
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.f4_2
import c1.f2_2
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StyledText
import l0.i_2
import l0.k_2
import l0.l2_2
import l0.m_2
import l0.p1_2
import m2.r_2
import q1.y_2
import u.b0_2
import x.h0_2
import x.o0_2
import x.q_2
import x.r0_2
import x.s0_2
import x0.h_2

/**
 * Compose body that lists the verification criteria from a string array, one checkmarked row each.
 */
internal class CriteriaListContent(
    private val context: Context,
) : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changedRaw: Int) {
        // Skips recomposition when no input changed and the composer allows skipping.
        if ((changedRaw and 0xB) == 0x2 && composer.j()) {
            composer.J()
        } else {
            // Trace markers are only recorded while composition tracing is on.
            if (m_2.O()) {
                m_2.Z(-384859052, changedRaw, -1, "com.vallevia.fishbowl.ui.activities.onboarding.fragments.verification.ConstraintComponent.<anonymous>.<anonymous> (ProfessionalVerificationView.kt:570)")
            }
            // The column is capped at the size_240 width.
            val w = s0_2.q(
                h_2,
                v1.f_2.a(R.dimen.size_240, composer, 0),
                0f,
                2,
                null
            )
            val paddingHorizontal = v1.f_2.a(R.dimen.margin_30, composer, 0)
            val paddingVertical = v1.f_2.a(R.dimen.margin_20, composer, 0)
            // Vertical padding is passed first, then horizontal.
            val w2 = h0_2.j(w, paddingVertical, paddingHorizontal)
            val h = x.d_2.e()
            val centerHorizontally = x0.b_2.k()
            // Column holding one row per criterion
            composer.y(-483455358)

            val columnMeasurePolicy = x.n_2.a(h, centerHorizontally, composer, 6)
            composer.y(-1323940314)
            val density: m2.e_2 = composer.G(a1_2.e())
            val layoutDirection: r_2 = composer.G(a1_2.j())
            val viewConfiguration: f4_2 = composer.G(a1_2.n())
            val companion = s1.f_2
            val factory = companion.a()
            val n = y_2.b(w2)
            // Fails fast if the composer is not backed by the expected applier.
            if (composer.k() !is l0.f_2) {
                i_2.c()
            }
            composer.D()
            // Creates the layout node on first composition and reuses the existing one afterwards.
            if (composer.g()) {
                composer.I(factory)
            } else {
                composer.p()
            }

            composer.E()

            val r22 = l2_2.a(composer)

            // Measure policy, density, layout direction and view configuration are written into
            // the node before its content is composed.
            l2_2.c(r22, columnMeasurePolicy, companion.d())

            l2_2.c(r22, density, companion.b())

            l2_2.c(r22, layoutDirection, companion.c())

            l2_2.c(r22, viewConfiguration, companion.f())
            composer.c()
            n.k0(p1_2.a(p1_2.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-1163856341)
            val emailState = q_2

            val rr = context.resources
            // An empty array yields an empty column with no rows.
            val listOfString = rr.getStringArray(R.array.why_email_blurb_criteria)

            // Each row: a tinted checkmark followed by the criterion text
            for (s in listOfString) {
                val centerVertically = x0.b_2.l()
                val flower = x.d_2.f()
                val fx = h_2
                // Each row is capped at the size_260 width.
                val ew = s0_2.z(
                    fx,
                    0f,
                    v1.f_2.a(R.dimen.size_260, composer, 0),
                    1,
                    null
                )

                composer.y(693286680)
                // The rows are centered vertically and stacked horizontally.
                val rowMeasurePolicy = o0_2.a(flower, centerVertically, composer, 54)
                composer.y(-1323940314)
                val density1: m2.e_2 = composer.G(a1_2.e())
                val layoutDirection1: r_2 = composer.G(a1_2.j())
                val viewConfiguration1: f4_2 = composer.G(a1_2.n())
                val companion1 = s1.f_2
                val factory1 = companion1.a()
                val n1 = y_2.b(ew)
                if (composer.k() !is l0.f_2) {
                    i_2.c()
                }
                composer.D()
                if (composer.g()) {
                    composer.I(factory1)
                } else {
                    composer.p()
                }

                composer.E()
                val r26 = l2_2.a(composer)
                l2_2.c(r26, rowMeasurePolicy, companion1.d())
                l2_2.c(r26, density1, companion1.b())
                l2_2.c(r26, layoutDirection1, companion1.c())
                l2_2.c(r26, viewConfiguration1, companion1.f())
                composer.c()
                n1.k0(p1_2.a(p1_2.b(composer)), composer, 0)
                composer.y(2058660585)
                composer.y(-678309503)
                val emailStateStatus = r0_2
                val checkmark = v1.e_2.d(R.drawable.ic_checkmark_bold, composer, 0)

                // Tints the checkmark aqua whatever colors the drawable holds.
                val tintFilter = f2_2.b(v1.b_2.a(R.color.aqua, composer, 0))

                // The checkmark has no content description, so accessibility services skip it.
                b0_2.a(checkmark, null, s0_2.s(
                    fx,
                    v1.f_2.a(R.dimen.size_15, composer, 0)
                ), null, null, 0f, tintFilter, composer, 56, 56)

                val couldBeSupressedState = j2.i_2.c()

                // Only the start padding is set; the mask 14 keeps the other three sides at their
                // defaults.
                val send = h0_2.m(
                    fx,
                    v1.f_2.a(R.dimen.margin_5, composer, 0),
                    0f,
                    0f,
                    0f,
                    14,
                    null
                )

                StyledText(
                    s,
                    send,
                    R.font.avenir_bold_it,
                    R.dimen.text_size_12,
                    R.color.white,
                    couldBeSupressedState,
                    0,
                    null,
                    0,
                    null,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    4032
                )
                // These end calls close the groups opened for this row in reverse order; they must
                // balance the starts, or composition fails.
                composer.P()
                composer.P()
                composer.s()
                composer.P()
                composer.P()
            }
            // Closes the column groups, mirroring the starts made before the loop.
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            // Ends the trace section only if one was started above.
            if (m_2.O()) {
                m_2.Y()
            }
        }
    }
}
