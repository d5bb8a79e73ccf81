package app.ui.posts

import com.vallevia.fishbowl.R
import d0.RoundedCornerShapeKt
import g0.MaterialTheme
import g0.SurfaceKt
import l0.Composer
import l0.ComposerKt
import v1.PrimitiveResources_androidKt
import x.SizeKt
import x0.Modifier
import z0.ClipKt

/**
 * Restartable composable: when no change flags are set and skipping is allowed, the previous
 * output is kept and nothing is redrawn.
 */
fun postShimmer(composer: Composer, i: Int) {
    val restartComposer = composer.i(-1068371070)
    if (i != 0 || !restartComposer.j()) {
        if (ComposerKt.O()) {
            ComposerKt.Z(-1068371070, i, -1, "com.vallevia.fishbowl.ui.components.posts.PostShimmer (PostShimmer.kt:30)")
        }
        val surfaceColor = MaterialTheme.a.a(restartComposer, MaterialTheme.b).n()
        // Fills the full width and clips to corners rounded by the margin_20 dimension.
        val modifier = ClipKt.a(SizeKt.n(Modifier.y_3, 0.0f, 1, null), RoundedCornerShapeKt.c(PrimitiveResources_androidKt.a(R.dimen.margin_20, restartComposer, 0)))
        // The surface receives the shared content lambda, so its row and columns are emitted
        // inside this clipped surface.
        SurfaceKt.a(modifier, null, surfaceColor, 0L, null, 0.0f, PostShimmerSingletons.getLambda1(), restartComposer, 1572864, 58)
        if (ComposerKt.O()) {
            ComposerKt.Y()
        }
    } else {
        restartComposer.J()
    }
    // A restart scope exists only if this call read observable state; the recomposition then
    // reruns it with bit 1 set to force evaluation.
    val updateScope = restartComposer.l()
    if (updateScope != null) {
        updateScope.a { nextComposer: Composer, _: Int ->
            postShimmer(nextComposer, i or 1)
        }
    }
}
