package app.velnolin.media

import c1.e2_2
import c1.f2_2
import com.vallevia.fishbowl.R
import l0.k_2
import l0.m_2
import pp.n_2
import s0.c_2
import u.b0_2
import v1.e_2
import x.q0_2
import x.s0_2
import x0.h_2

/**
 * Holds the close icon content as a single shared instance, so every caller receives the same
 * object.
 */
object MediaTabSingletons {
    val closeIconContent: n_2<q0_2, k_2, Int, Unit> = c_2.c(
        -1028205736,
        false,
        CloseIconContent,
    )
}

private object CloseIconContent : n_2<q0_2, k_2, Int, Unit> {
    override fun k0(
        rowScope: q0_2,
        composer: k_2,
        changed: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) != 16 || !composer.j()) {
            // The begin and end trace calls are both guarded by the same check, so each begin is
            // matched by an end.
            if (m_2.O()) {
                m_2.Z(
                    -1028205736,
                    changed,
                    -1,
                    "com.vallevia.fishbowl.ui.activities.pritarix.media_tab.ComposableSingletons\$MediaTabKt.lambda-1.<anonymous> (MediaTab.kt:243)",
                )
            }
            // The 0.0f, 1, null arguments fill in defaults, leaving only the first argument set.
            val modifier = s0_2.l(h_2.y_3, 0.0f, 1, null)
            b0_2.a(
                e_2.d(R.drawable.close, composer, 0),
                null,
                modifier,
                null,
                null,
                0.0f,
                f2_2.a_2.b(f2_2.b, e2_2.b.f(), 0, 2, null),
                composer,
                1573304,
                56,
            )
            if (m_2.O()) {
                m_2.Y()
            }
        } else {
            // Reached only when the masked changed bits equal 16 and the composer allows skipping,
            // so drawing is skipped.
            composer.J()
        }
    }
}
