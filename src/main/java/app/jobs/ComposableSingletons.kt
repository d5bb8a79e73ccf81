package app.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import app.support.ScreenUtils

/**
 * Each lambda is created once, so every item that uses it shares the same instance.
 */
internal object ComposableSingletons {
  /**
   * A 50.dp full-width band painted with the theme's onBackground colour.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier =
            Modifier.fillMaxWidth()
                .height(50.dp)
                .background(MaterialTheme.colors.onBackground),
    )
  }

  /**
   * Item content for a lazy list: a top gap, a divider, then bottom spacing that depends
   * on the display cutout. Without a cutout the bottom gap is a fixed 30.dp. With one, the
   * cutout's height is halved by integer division, so a height of 45 gives 22.dp. A null cutout
   * list gives 0.dp.
   */
  val lambda2: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
      Spacer(
          modifier = Modifier.fillMaxWidth().height(10.dp),
      )
      Divider(
          color = MaterialTheme.colors.surface,
      )
      // Bottom spacing: half the first display cutout's height when the screen has a cutout
      Spacer(
          modifier = Modifier.fillMaxWidth().height(if (!ScreenUtils.hasDisplayCutout()) 30.dp
                                                    else ((ScreenUtils.getDisplayCutouts()?.get(0)?.height() ?: 0) / 2).dp),
      )
    }
  }

  /**
   * A blank gap whose height comes from the size_90 dimension resource, so it can differ per
   * configuration.
   */
  val lambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier =
            Modifier.fillMaxWidth()
                .height(dimensionResource(R.dimen.size_90)),
    )
  }
}
