/*
 * Holds the placeholder content for a post as mutable composable lambda fields. lambda1 lays out a
 * padded row with a round avatar on the left and, to its right, three shimmering bars of different
 * widths above a row of static vote and comment icons. postShimmer reads lambda1 through
 * getLambda1 as its card content, while lambda2 wraps postShimmer itself. Every size comes from
 * dimension resources, so changing those values reshapes the whole skeleton.
 */
package app.ui.posts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.valentinilk.shimmer.shimmer
import com.vallevia.fishbowl.R

object PostShimmerSingletons {
    /**
     * Because the field is a var, assigning a new lambda changes what every later postShimmer call
     * draws, since getLambda1 reads the field at call time.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
        val modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_10),
            top = dimensionResource(R.dimen.margin_10),
            end = dimensionResource(R.dimen.margin_20),
            bottom = dimensionResource(R.dimen.margin_16),
        )
        Row(modifier = modifier) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Round avatar placeholder
                Box(
                    Modifier.shimmer()
                        .size(dimensionResource(R.dimen.size_30))
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.background)
                )
            }
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
            Column {
                // Placeholder text lines
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_6)))
                // Width fractions give each bar a ragged, text-like length: with 300dp of
                // available width this bar is 183dp wide and the last one is 282dp.
                Box(
                    Modifier.shimmer().fillMaxWidth(0.61f).height(dimensionResource(R.dimen.size_20))
                        .background(MaterialTheme.colors.background)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_20)))
                Box(
                    Modifier.shimmer().fillMaxWidth().height(dimensionResource(R.dimen.size_20))
                        .background(MaterialTheme.colors.background)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_10)))
                Box(
                    Modifier.shimmer().fillMaxWidth(0.94f).height(dimensionResource(R.dimen.size_20))
                        .background(MaterialTheme.colors.background)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_30)))
                // Vote and comment icons row
                val actionsModifier = Modifier.height(dimensionResource(R.dimen.size_25))
                val actionsArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_10))
                Row(modifier = actionsModifier, horizontalArrangement = actionsArrangement) {
                    Row(horizontalArrangement = Arrangement.Center) {
                        // The icons carry no shimmer modifier, so they show as the real drawables;
                        // a null contentDescription marks them as decorative for accessibility
                        // services.
                        Image(
                            painter = painterResource(R.drawable.vote_button_unselected),
                            contentDescription = null,
                            modifier = Modifier.width(dimensionResource(R.dimen.margin_17))
                                .height(dimensionResource(R.dimen.margin_18)),
                        )
                        // weight(2.0f) is the only weight in this inner row, so the comment icon
                        // takes all the width left after the vote icon, whatever the number.
                        Image(
                            painter = painterResource(R.drawable.comment_icon),
                            contentDescription = null,
                            modifier = Modifier.width(dimensionResource(R.dimen.margin_17))
                                .height(dimensionResource(R.dimen.margin_18)).weight(2.0f),
                        )
                    }
                }
            }
        }
    }

    /**
     * Wraps the whole card, so a caller can pass it as a composable value in place of calling
     * postShimmer.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
        postShimmer()
    }

    /**
     * Returns the field's current value rather than the lambda it was first given.
     */
    fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }
}
