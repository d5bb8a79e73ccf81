package app.ui.posts

import an.i_2
import androidx.compose.ui.platform.CompositionLocalsKt
import com.vallevia.fishbowl.R
import d0.RoundedCornerShapeKt
import g0.MaterialTheme
import l0.Applier
import l0.ComposablesKt
import l0.Composer
import l0.ComposerKt
import l0.SkippableUpdater
import l0.Updater
import q1.LayoutKt
import s0.ComposableLambdaKt
import layout.alignment.ComposeUiNode
import u.BackgroundKt
import u.ImageKt
import v1.PainterResources_androidKt
import v1.PrimitiveResources_androidKt
import x.Arrangement
import x.BoxKt
import x.ColumnKt
import x.PaddingKt
import x.RowKt
import x.RowScopeInstance
import x.SizeKt
import x.SpacerKt
import x.p0_2
import x0.Alignment
import x0.Modifier
import z0.ClipKt

/**
 * Holds the shimmer placeholder content as reusable composable lambdas, so the same instances are
 * passed to the surface on every recomposition instead of new lambdas being built each time.
 */
object PostShimmerSingletons {
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(831081791, false) { composer: Composer, i: Int ->
        if ((i and 0x0000000b) != 2 || !composer.j()) {
            if (ComposerKt.O()) {
                // The trace label and key are only recorded while composition tracing is on; they
                // must stay paired with the end call at the bottom.
                ComposerKt.Z(831081791, i, -1, "com.vallevia.fishbowl.ui.components.posts.ComposableSingletons\$PostShimmerKt.lambda-1.<anonymous> (PostShimmer.kt:36)")
            }
            // Padding of 10 start, 10 top, 20 end and 16 bottom on the outer row, taken from
            // dimension resources so it follows the screen density.
            val modifier = PaddingKt.l(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_10, composer, 0), PrimitiveResources_androidKt.a(R.dimen.margin_10, composer, 0), PrimitiveResources_androidKt.a(R.dimen.margin_20, composer, 0), PrimitiveResources_androidKt.a(R.dimen.margin_16, composer, 0))
            // Each group key opened here is closed by a matching end call further down; adding or
            // removing a layout without balancing these corrupts the slot table.
            composer.y(693286680)
            val arrangement = Arrangement.a
            val rowArrangement = arrangement.f()
            val alignment = Alignment.a
            val rowPolicy = RowKt.a(rowArrangement, alignment.l(), composer, 0)
            composer.y(-1323940314)
            val density = composer.G(CompositionLocalsKt.e())
            val layoutDirection = composer.G(CompositionLocalsKt.j())
            val viewConfiguration = composer.G(CompositionLocalsKt.n())
            val factory = ComposeUiNode.u.a()
            val materializer = LayoutKt.b(modifier)
            // Layout nodes may only be emitted under a compatible applier, so emission stops with
            // an error otherwise.
            if (!(composer.k() is Applier<*>)) {
                ComposablesKt.c()
            }
            composer.D()
            // On first composition the node is created from the factory; on later passes the
            // existing node is reused instead.
            if (composer.g()) {
                composer.I(factory)
            } else {
                composer.p()
            }
            composer.E()
            // Policy, density, layout direction and view configuration are written to the node,
            // and each update is applied only when its value changed.
            val updater = Updater.a(composer)
            Updater.c(updater, rowPolicy, ComposeUiNode.u.d())
            Updater.c(updater, density, ComposeUiNode.u.b())
            Updater.c(updater, layoutDirection, ComposeUiNode.u.c())
            Updater.c(updater, viewConfiguration, ComposeUiNode.u.f())
            composer.c()
            materializer.k0(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-678309503)
            val rowScope = RowScopeInstance.a
            val avatarAlignment = alignment.g()
            composer.y(-483455358)
            // The avatar column centres its child horizontally.
            val avatarPolicy = ColumnKt.a(arrangement.g(), avatarAlignment, composer, 48)
            composer.y(-1323940314)
            val density2 = composer.G(CompositionLocalsKt.e())
            val layoutDirection2 = composer.G(CompositionLocalsKt.j())
            val viewConfiguration2 = composer.G(CompositionLocalsKt.n())
            val factory2 = ComposeUiNode.u.a()
            val materializer2 = LayoutKt.b(Modifier.y_3)
            if (!(composer.k() is Applier<*>)) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.g()) {
                composer.I(factory2)
            } else {
                composer.p()
            }
            composer.E()
            val updater2 = Updater.a(composer)
            Updater.c(updater2, avatarPolicy, ComposeUiNode.u.d())
            Updater.c(updater2, density2, ComposeUiNode.u.b())
            Updater.c(updater2, layoutDirection2, ComposeUiNode.u.c())
            Updater.c(updater2, viewConfiguration2, ComposeUiNode.u.f())
            composer.c()
            materializer2.k0(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-1163856341)
            // Round avatar placeholder
            BoxKt.a(BackgroundKt.d(ClipKt.a(SizeKt.s(i_2.b(Modifier.y_3, null, 1, null), PrimitiveResources_androidKt.a(R.dimen.size_30, composer, 0)), RoundedCornerShapeKt.f()), MaterialTheme.a.a(composer, MaterialTheme.b).c(), null, 2, null), composer, 0)
            // These calls close the avatar column in reverse order of opening: the two inner
            // groups, the node, then the two outer groups.
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            SpacerKt.a(SizeKt.x(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_10, composer, 0)), composer, 0)
            val textArrangement = arrangement.g()
            val textAlignment = alignment.k()
            composer.y(-483455358)
            val textPolicy = ColumnKt.a(textArrangement, textAlignment, composer, 0)
            composer.y(-1323940314)
            val density3 = composer.G(CompositionLocalsKt.e())
            val layoutDirection3 = composer.G(CompositionLocalsKt.j())
            val viewConfiguration3 = composer.G(CompositionLocalsKt.n())
            val factory3 = ComposeUiNode.u.a()
            val materializer3 = LayoutKt.b(Modifier.y_3)
            if (!(composer.k() is Applier<*>)) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.g()) {
                composer.I(factory3)
            } else {
                composer.p()
            }
            composer.E()
            val updater3 = Updater.a(composer)
            Updater.c(updater3, textPolicy, ComposeUiNode.u.d())
            Updater.c(updater3, density3, ComposeUiNode.u.b())
            Updater.c(updater3, layoutDirection3, ComposeUiNode.u.c())
            Updater.c(updater3, viewConfiguration3, ComposeUiNode.u.f())
            composer.c()
            materializer3.k0(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-1163856341)
            // Placeholder text lines
            SpacerKt.a(SizeKt.o(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_6, composer, 0)), composer, 0)
            // The three bars are 61%, full and 94% wide, so the placeholder looks like ragged
            // lines of text.
            BoxKt.a(BackgroundKt.d(SizeKt.o(SizeKt.m(i_2.b(Modifier.y_3, null, 1, null), 0.61f), PrimitiveResources_androidKt.a(R.dimen.size_20, composer, 0)), MaterialTheme.a.a(composer, MaterialTheme.b).c(), null, 2, null), composer, 0)
            SpacerKt.a(SizeKt.o(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_20, composer, 0)), composer, 0)
            BoxKt.a(BackgroundKt.d(SizeKt.o(SizeKt.n(i_2.b(Modifier.y_3, null, 1, null), 0.0f, 1, null), PrimitiveResources_androidKt.a(R.dimen.size_20, composer, 0)), MaterialTheme.a.a(composer, MaterialTheme.b).c(), null, 2, null), composer, 0)
            SpacerKt.a(SizeKt.o(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_10, composer, 0)), composer, 0)
            BoxKt.a(BackgroundKt.d(SizeKt.o(SizeKt.m(i_2.b(Modifier.y_3, null, 1, null), 0.94f), PrimitiveResources_androidKt.a(R.dimen.size_20, composer, 0)), MaterialTheme.a.a(composer, MaterialTheme.b).c(), null, 2, null), composer, 0)
            SpacerKt.a(SizeKt.o(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_30, composer, 0)), composer, 0)
            // Vote and comment icons row
            val actionsModifier = SizeKt.o(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.size_25, composer, 0))
            // Items in the actions row are spaced 10 apart.
            val actionsArrangement = arrangement.n(PrimitiveResources_androidKt.a(R.dimen.margin_10, composer, 0))
            composer.y(693286680)
            val actionsPolicy = RowKt.a(actionsArrangement, alignment.l(), composer, 0)
            composer.y(-1323940314)
            val density4 = composer.G(CompositionLocalsKt.e())
            val layoutDirection4 = composer.G(CompositionLocalsKt.j())
            val viewConfiguration4 = composer.G(CompositionLocalsKt.n())
            val factory4 = ComposeUiNode.u.a()
            val materializer4 = LayoutKt.b(actionsModifier)
            if (!(composer.k() is Applier<*>)) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.g()) {
                composer.I(factory4)
            } else {
                composer.p()
            }
            composer.E()
            val updater4 = Updater.a(composer)
            Updater.c(updater4, actionsPolicy, ComposeUiNode.u.d())
            Updater.c(updater4, density4, ComposeUiNode.u.b())
            Updater.c(updater4, layoutDirection4, ComposeUiNode.u.c())
            Updater.c(updater4, viewConfiguration4, ComposeUiNode.u.f())
            composer.c()
            materializer4.k0(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-678309503)
            // The icons row uses its own arrangement inside the 25-high actions row.
            val iconsArrangement = arrangement.b()
            composer.y(693286680)
            val iconsPolicy = RowKt.a(iconsArrangement, alignment.l(), composer, 6)
            composer.y(-1323940314)
            val density5 = composer.G(CompositionLocalsKt.e())
            val layoutDirection5 = composer.G(CompositionLocalsKt.j())
            val viewConfiguration5 = composer.G(CompositionLocalsKt.n())
            val factory5 = ComposeUiNode.u.a()
            val materializer5 = LayoutKt.b(Modifier.y_3)
            if (!(composer.k() is Applier<*>)) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.g()) {
                composer.I(factory5)
            } else {
                composer.p()
            }
            composer.E()
            val updater5 = Updater.a(composer)
            Updater.c(updater5, iconsPolicy, ComposeUiNode.u.d())
            Updater.c(updater5, density5, ComposeUiNode.u.b())
            Updater.c(updater5, layoutDirection5, ComposeUiNode.u.c())
            Updater.c(updater5, viewConfiguration5, ComposeUiNode.u.f())
            composer.c()
            materializer5.k0(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.y(2058660585)
            composer.y(-678309503)
            // Icons are sized 17 wide by 18 high and have no content description, since they are
            // decoration only.
            ImageKt.a(PainterResources_androidKt.d(R.drawable.vote_button_unselected, composer, 0), null, SizeKt.o(SizeKt.x(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_17, composer, 0)), PrimitiveResources_androidKt.a(R.dimen.margin_18, composer, 0)), null, null, 0.0f, null, composer, 56, 120)
            // The comment icon takes a weight of 2 within the row, so it fills the remaining width
            // rather than sitting directly next to the vote icon.
            ImageKt.a(PainterResources_androidKt.d(R.drawable.comment_icon, composer, 0), null, p0_2.a(rowScope, SizeKt.o(SizeKt.x(Modifier.y_3, PrimitiveResources_androidKt.a(R.dimen.margin_17, composer, 0)), PrimitiveResources_androidKt.a(R.dimen.margin_18, composer, 0)), 2.0f, false, 2, null), null, null, 0.0f, null, composer, 56, 120)
            // These calls close, innermost first, the icons row, actions row, text column and
            // outer row; the count must match the groups opened above.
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
            composer.P()
            composer.P()
            composer.s()
            composer.P()
            composer.P()
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            // Skipping keeps the previously emitted nodes unchanged.
            composer.J()
        }
        Unit
    } as Function2<Composer, Int, Unit>

    /**
     * Wraps the public shimmer with no parameters, suitable for a preview entry point.
     */
    @JvmField
    var lambda2: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(641262211, false) { composer: Composer, i: Int ->
        if ((i and 0x0000000b) != 2 || !composer.j()) {
            if (ComposerKt.O()) {
                ComposerKt.Z(641262211, i, -1, "com.vallevia.fishbowl.ui.components.posts.ComposableSingletons\$PostShimmerKt.lambda-2.<anonymous> (PostShimmer.kt:117)")
            }
            postShimmer(composer, 0)
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            composer.J()
        }
        Unit
    } as Function2<Composer, Int, Unit>

    fun getLambda1(): Function2<Composer, Int, Unit> {
        return lambda1
    }
}
