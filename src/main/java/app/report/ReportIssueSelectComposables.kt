/*
 * Holds the pieces of the report-issue selection screen as stored composable lambdas. The icon,
 * prompt, anonymity note and divider take a LazyItemScope receiver, so they must be invoked as
 * lazy-list items. The close icons, label and done text run in any composable scope. Each one only
 * reads resources and theme colors, keeps no state and takes no callbacks, so clicks and placement
 * are left to whoever invokes it.
 */
package app.report

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.SubTitle
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle

object ReportIssueSelectComposables {
    /**
     * The icon is a fixed 40 dp square with a null content description, so accessibility services
     * skip it as decorative.
     */
    val iconItem: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_report),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
    }

    /**
     * The 75 dp side insets keep the centered prompt narrower than the row, and its color and size
     * come from the theme and dimension resources.
     */
    val promptItem: @Composable LazyItemScope.() -> Unit = {
        SubTitle(
            text = stringResource(R.string.help_us_understand_what_s_happening),
            modifier = Modifier.padding(
                top = 15.dp,
                start = 75.dp,
                end = 75.dp
            ),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSurface,
            textSizeId = R.dimen.text_size_18
        )
    }

    /**
     * Sits 10 dp below the prompt with slightly wider 65 dp insets, the smaller 12 size and the
     * medium font.
     */
    val anonymousNoteItem: @Composable LazyItemScope.() -> Unit = {
        SubTitle(
            text = stringResource(R.string.report_is_anonymous),
            modifier = Modifier.padding(
                top = 10.dp,
                start = 65.dp,
                end = 65.dp
            ),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onBackground,
            textSizeId = R.dimen.text_size_12,
            fontId = R.font.avenir_medium
        )
    }

    /**
     * The modifier sets a full-width 2 dp height and paints the theme background color behind the
     * divider's drawing.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(MaterialTheme.colors.background)
        )
    }

    /**
     * Tinted with onSurface and described for accessibility; closeButtonItem below draws the same
     * drawable untinted.
     */
    val closeIconItem = @Composable {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.close),
            tint = MaterialTheme.colors.onSurface
        )
    }

    /**
     * With no tint, the drawable keeps its own colors.
     */
    val closeButtonItem = @Composable {
        Image(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.close)
        )
    }

    /**
     * Color, font and size are passed as resource ids, not as resolved values.
     */
    val whyLabelItem = @Composable {
        OnBoardingSubTitle(
            text = stringResource(R.string.why_report_this),
            colorRes = R.color.grey4,
            fontRes = R.font.avenir_regular,
            fontSize = R.dimen.text_size_16
        )
    }

    /**
     * The RowScope receiver means it must be invoked inside a Row-based slot; it renders only
     * centered 16-size text and leaves click handling to the caller.
     */
    val doneButtonItem: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.done),
            fontSize = dimensionSp(R.dimen.text_size_16),
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
            textAlign = TextAlign.Center
        )
    }
}
