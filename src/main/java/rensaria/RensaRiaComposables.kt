/*
 * Supplies composable lambdas for a report icon item, a divider item and a back arrow. Each lambda
 * is created once in a private field, and its getter returns that same instance on every call. The
 * lambdas hand off to private holder objects that emit the actual Compose elements.
 */
package rensaria

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

object RensaRiaComposables {

    /**
     * The LazyItemScope receiver lets this be used as list item content, and it passes that scope
     * on to the holder.
     */
    private val iconItemLambda: @Composable LazyItemScope.() -> Unit = {
        ReportIconItemContent.drawIcon(this)
    }

    private val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        WarningDividerContent.drawDivider(this)
    }

    private val backButtonLambda: @Composable () -> Unit = {
        BackButtonContent.drawBackButton()
    }

    fun getIconItemLambda(): @Composable LazyItemScope.() -> Unit {
        return iconItemLambda
    }

    fun getDividerLambda(): @Composable LazyItemScope.() -> Unit {
        return dividerLambda
    }

    fun getBackButtonLambda(): @Composable () -> Unit {
        return backButtonLambda
    }

    private object ReportIconItemContent {
        @Composable
        fun drawIcon(scope: LazyItemScope) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // announce nothing for it.
            Image(painter = painterResource(id = R.drawable.ic_report), contentDescription = null)
        }
    }

    private object WarningDividerContent {
        @Composable
        fun drawDivider(scope: LazyItemScope) {
            // Padding comes before height and background, so the 20dp gap above stays uncoloured
            // and only the 2dp band below it takes the theme's onSurface colour.
            Divider(modifier = Modifier
                .padding(top = 20.dp)
                .height(2.dp)
                .background(MaterialTheme.colors.onSurface))
        }
    }

    private object BackButtonContent {
        @Composable
        fun drawBackButton() {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
                tint = Color.White
            )
        }
    }
}
