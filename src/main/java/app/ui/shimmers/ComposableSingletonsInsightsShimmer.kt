package app.ui.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.modifiers.shimmer
import com.vallevia.fishbowl.R

/**
 * Holds composable lambdas for the insights loading placeholder, created once so recompositions
 * reuse the same instances instead of allocating new ones.
 */
@StabilityInferred(parameters = 0)
object ComposableSingletonsInsightsShimmer {
  @JvmField
  val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-543152433, false,
      @Composable {
    val fullWidth = Modifier.fillMaxWidth()
    ;
            val topMargin = dimensionResource(id = R.dimen.margin_20)
            ;
            val paddedModifier = fullWidth.padding(start = dimensionResource(id = R.dimen.margin_20), top = topMargin,
        end = dimensionResource(id = R.dimen.margin_20), bottom =
        dimensionResource(id = R.dimen.margin_15))
    ;
    Column(modifier = paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      var i = 0
      ;
      // Exactly three title placeholders, each followed by a margin_5 gap; changing the bound
      // changes how many shimmer rows appear.
      while (i < 3) {
        TitlesComponentShimmer(Modifier.fillMaxWidth().padding(bottom =
            dimensionResource(id = R.dimen.margin_5)))
        i++
      }
      // Clip comes before height and background so the size_10 rounded corners shape the shimmer
      // block that fills the full width.
      Box(Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.margin_20)).clip(
          RoundedCornerShape(dimensionResource(id = R.dimen.size_10))).height(dimensionResource(id =
          R.dimen.size_40)).shimmer().background(MaterialTheme.colors.onSurface))
    }
  }
  ) as Function2<Composer, Int, Unit>

  @JvmField
  val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(13900737, false,
      @Composable {
    // Renders nothing; callers receive an empty composable slot.
    ;
  }
  ) as Function2<Composer, Int, Unit>

  @JvmField
  val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1024618055, false,
      @Composable {
    val topMargin = dimensionResource(id = R.dimen.margin_20)
    ;
    val bottomMargin = dimensionResource(id = R.dimen.margin_5)
    ;
    val paddedModifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_10), top = topMargin,
        end = dimensionResource(id = R.dimen.margin_10), bottom = bottomMargin)
    ;
    Column(modifier = paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      Spacer(Modifier.height(36.dp))
      // (0..2).count() is 3, so three listener performance placeholders are drawn below the fixed
      // 36dp spacer.
      val rowCount = (0..2).count()
      ;
      var index = 0
      ;
      while (index < rowCount) {
        RoomListenersPerformanceComponentShimmer()
        index++
      }
    }
  }
  ) as Function2<Composer, Int, Unit>
}
