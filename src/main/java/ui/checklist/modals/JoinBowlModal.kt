package ui.checklist.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import app.navigation.Navigator
import app.support.TickTimer
import app.tabs.HomeTab
import app.events.EventBus
import app.events.EventType
import app.events.BusEvent
import app.util.getCurrentUser
import app.ui.components.DefaultButton
import components.SizedStandardText
import kotlinx.coroutines.launch

/**
 * Bottom sheet content offering a jump to the bowls tab. onDismiss gets true for the explore
 * button and false for the not now button, and is skipped when null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun JoinBowlModal(sheetState: ModalBottomSheetState, onDismiss: ((Boolean) -> Unit)? = null) {
    val scope = rememberCoroutineScope()
    // A missing current user counts as not a student, so both texts fall back to the join wording.
    val isStudent = getCurrentUser()?.isStudent() == true
    ConstraintLayout(
        modifier = Modifier
            .padding(
                vertical = dimensionResource(R.dimen.margin_50),
                horizontal = dimensionResource(R.dimen.margin_60)
            ),
    ) {
        // Each element is chained vertically below the previous one, so the order logo, first
        // text, second text, first button, second button sets the layout.
        val (logo, firstText, secondText, firstButton, secondButton) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_join_one_more_bowl),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_100))
                .constrainAs(logo) {
                    centerHorizontallyTo(parent)
                },
        )
        SizedStandardText(
            modifier = Modifier.constrainAs(firstText) {
                top.linkTo(logo.bottom, margin = 40.dp)
                centerHorizontallyTo(parent)
            },
            text = stringResource(
                if (isStudent) {
                    R.string.follow_one_more_bowl
                } else {
                    R.string.join_one_more_bowl
                }
            ),
            font = R.font.avenir_bold,
            size = R.dimen.text_size_18,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
        )
        SizedStandardText(
            modifier = Modifier.constrainAs(secondText) {
                // Only the top is linked, so this text keeps its default horizontal placement
                // instead of being centered like the others.
                top.linkTo(firstText.bottom, margin = 10.dp)
            },
            text = stringResource(
                if (isStudent) {
                    R.string.there_is_a_bowl_for_evrething_student
                } else {
                    R.string.there_is_a_bowl_for_evrething
                }
            ),
            font = R.font.avenir_demi,
            size = R.dimen.text_size_15,
            color = MaterialTheme.colors.onSecondary,
        )
        DefaultButton(
            onClick = {
                onDismiss?.invoke(true)
                scope.launch {
                    // hide() suspends until the sheet animation ends, so it needs the remembered
                    // scope; onDismiss has already been called with the button's result before the
                    // sheet starts to close.
                    sheetState.hide()
                }
                // After 150 ms, return to the root screen and switch to the bowls tab
                TickTimer(
                    {
                        // Runs on the TickTimer after the 150 ms delay, not inside the click, so
                        // the sheet's hide animation launched just above can start before the back
                        // stack is popped and the tab switch is posted.
                        Navigator.getInstance().popToRoot()
                        EventBus.getInstance().post(
                            BusEvent(
                                EventType.SWITCH_TO_NAVIGATION_TAB,
                                HomeTab.BOWLS
                            )
                        )
                    },
                    150L
                ).start()
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(firstButton) {
                    // The two buttons share height, width fraction and shape and differ only in
                    // color, spacing and action.
                    top.linkTo(secondText.bottom, margin = 50.dp)
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(colorResource(R.color.purple5)),
        ) {
            Text(text = stringResource(R.string.explore_bowls))
        }
        // Only closes the sheet, with no navigation or tab switch.
        DefaultButton(
            onClick = {
                onDismiss?.invoke(false)
                scope.launch {
                    sheetState.hide()
                }
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(secondButton) {
                    top.linkTo(firstButton.bottom, margin = 20.dp)
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(Color.DarkGray),
        ) {
            Text(text = stringResource(R.string.not_now))
        }
    }
}
