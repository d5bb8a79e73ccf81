/*
 * Composable content for a bottom sheet that asks the user to turn on notifications and sends them
 * to the system settings to do it. A ConstraintLayout stacks an illustration, a title, a subtitle,
 * a grey divider, a two-colour instruction line and a button, each linked to the bottom of the one
 * above. The caller supplies the ModalBottomSheetState that hosts this content, and the button
 * uses it to close the sheet. Pressing the button reports true to the optional callback, starts
 * hiding the sheet in a coroutine and opens the app's notification settings through Navigator, in
 * that order.
 */
package ui.checklist.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vallevia.fishbowl.R
import app.navigation.Navigator
import app.ui.components.DefaultButton
import app.ui.components.SubTitleAnnotated as SizedStandardAnnotatedText
import app.ui.components.SizedStandardText
import kotlinx.coroutines.launch

/**
 * onDismiss is called only from the button and only with true, so a null callback just skips that
 * report; sheetState should belong to the sheet showing this content, or hide() closes a different
 * sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TurnNotificationModal(sheetState: ModalBottomSheetState, onDismiss: ((Boolean) -> Unit)? = null) {
    // Scope tied to this composition, needed because sheetState.hide() suspends and the click
    // handler cannot call it directly; coroutines still running are cancelled when the modal
    // leaves composition.
    val scope = rememberCoroutineScope()

    ConstraintLayout(
        modifier = Modifier
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_50),
                horizontal = dimensionResource(id = R.dimen.margin_40)
            )
            .fillMaxWidth()
    ) {
        // descriptionRef is bound to the divider Spacer, not to text, and descriptionTwoRef to the
        // instruction text; each reference is used by exactly one child.
        val (iconRef, titleRef, subTitleRef, descriptionRef, descriptionTwoRef, buttonRef) = createRefs()

        Image(
            painterResource(id = com.vallevia.fishbowl.R.drawable.vpn_settings),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .constrainAs(iconRef) {
                    // The image is the top of the vertical chain, and every other child is placed
                    // relative to it directly or indirectly.
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                    width = Dimension.matchParent
                },
            contentScale = ContentScale.FillWidth
        )

        SizedStandardText(
            modifier = Modifier.constrainAs(titleRef) {
                // The title has no horizontal link, so ConstraintLayout places it at the start
                // edge rather than centring it like the image and button.
                top.linkTo(iconRef.bottom)
            },
            text = stringResource(id = R.string.turn_on_notifications),
            fontResId = R.font.avenir_bold,
            textColor = MaterialTheme.colors.primary
        )

        SizedStandardText(
            modifier = Modifier.constrainAs(subTitleRef) {
                top.linkTo(titleRef.bottom, 10.dp)
            },
            text = stringResource(id = R.string.get_alerted_of_the_most_popular_trending_discussion_in_your_industry),
            fontResId = R.font.avenir_demi,
            textColor = MaterialTheme.colors.secondary
        )

        // A 2-dimension-tall grey bar used as a divider, 20.dp below the subtitle.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.size_2))
                .background(
                    colorResource(
                        id = R.color.grey13
                    )
                )
                .constrainAs(descriptionRef) {
                    top.linkTo(subTitleRef.bottom, 20.dp)
                }
        )

        // The sentence has two spans with the same font and different colours, so only the closing
        // phrase "tap the notifications toggle" shows in primaryVariant.
        val lorem = buildAnnotatedString {
            withStyle(style = SpanStyle(
                color = MaterialTheme.colors.primary,
                fontFamily = FontFamily(
                    Font(R.font.avenir_demi)
                ))) {
                append("To turn on Notifications open the Tessel app settings and")
            }
            // The separating space is appended outside both spans, so it carries none of their
            // styling.
            append(" ")
            withStyle(style = SpanStyle(
                color = MaterialTheme.colors.primaryVariant,
                fontFamily = FontFamily(
                    Font(R.font.avenir_demi)
                ))) {
                append("tap the notifications toggle")
            }
        }

        SizedStandardAnnotatedText(
            modifier = Modifier.constrainAs(descriptionTwoRef) {
                top.linkTo(descriptionRef.bottom, 20.dp)
            },
            text = lorem,
            fontId = R.font.avenir_demi,
            color = MaterialTheme.colors.secondary
        )

        DefaultButton(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(buttonRef) {
                    // The 50.dp gap makes the button the last and most spaced-out item; centering
                    // plus 0.8f width leaves 10% margins on each side.
                    top.linkTo(descriptionTwoRef.bottom, 50.dp)
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.purple5),
                disabledBackgroundColor = colorResource(id = R.color.purple5)
            ),
            onClick = {
                onDismiss?.invoke(true)
                scope.launch {
                    // hide() suspends until the sheet's hide animation ends. Navigator runs
                    // straight after launch returns, so settings may open before the sheet has
                    // finished closing.
                    sheetState.hide()
                }
                Navigator.getInstance().openAppNotificationSettings()
            }
        ) {
            Text(text = stringResource(id = R.string.enable_notifications))
        }
    }
}
