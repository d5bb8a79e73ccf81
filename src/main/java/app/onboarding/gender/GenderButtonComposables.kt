/*
 * Provides two composable row-content lambdas that draw centered bold text labels for the female
 * and male choices. Each runs with a RowScope receiver, so it is meant for a Row content slot.
 * Each passes three dimension resource ids to autoSizeWithDensity and converts the textSize it
 * returns with dimensionSp.
 */
package app.onboarding.gender

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity

object GenderButtonComposables {

   /**
    * The label comes from stringResource, so it follows the device's resource configuration. The
    * spread operator expands the int array into autoSizeWithDensity's variable argument list.
    */
   val femaleButtonLambda: @Composable RowScope.() -> Unit = {

        val textSize =
            autoSizeWithDensity(*intArrayOf(R.dimen.text_size_18, R.dimen.text_size_18, R.dimen.text_size_14))

        Text(
            text = stringResource(R.string.female),
            fontSize = dimensionSp(textSize.textSize),
            fontFamily = FontFamily(Font(R.font.avenir_bold)),
            style = TextStyle(textAlign = TextAlign.Center)
        )
    }

    /**
     * This matches femaleButtonLambda except for the string resource, so any change to the size,
     * font or alignment has to be made in both lambdas.
     */
    val maleButtonLambda: @Composable RowScope.() -> Unit = {

        val textSize =
            autoSizeWithDensity(*intArrayOf(R.dimen.text_size_18, R.dimen.text_size_18, R.dimen.text_size_14))

        Text(
            text = stringResource(R.string.male),
            fontSize = dimensionSp(textSize.textSize),
            fontFamily = FontFamily(Font(R.font.avenir_bold)),
            style = TextStyle(textAlign = TextAlign.Center)
        )
    }
}
