/*
 * Renders the body of a modal bottom sheet that explains anonymity options for a checklist step: a
 * looping Lottie animation, a header and description chosen by the checklist type, and action
 * buttons, all placed in one ConstraintLayout. TUTORIAL shows an icon header and a description
 * whose wording depends on whether the current user is a teacher or a student. COMPANY_BOWL shows
 * a centered header, two prompt lines and an extra decline button. Both buttons go through local
 * functions that report the choice through onResult and then launch hide() on the sheet from the
 * remembered scope. Confirming a TUTORIAL also completes the EXPLORE_ANONYMITY checklist task from
 * the checklist wheel.
 */
package ui.checklist.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.feed.ChecklistTaskCompletion
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.ChecklistType
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode
import app.ui.components.DefaultButton
import app.ui.components.SubTitleAnnotated as StandardAnnotatedText
import components.StandardText
import app.ui.components.StringResStandardText
import kotlinx.coroutines.launch
import app.util.getCurrentUser

/**
 * sheetState is only hidden here, never shown, so the caller opens the sheet. onResult is
 * optional; when given, it gets true from the confirm button and false from the decline button,
 * which exists only for COMPANY_BOWL. onConfirm runs only on confirm.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnonymityOptionDialogSheetContent(
    sheetState: ModalBottomSheetState,
    type: ChecklistType = ChecklistType.TUTORIAL,
    onConfirm: () -> Unit = {},
    onResult: ((Boolean) -> Unit)? = null
) {
    // Scope tied to this composable, needed because hide() is a suspend call and the click
    // handlers are not coroutines.
    val scope = rememberCoroutineScope()
    // A null user makes both flags false through the == true comparison, so that user gets the
    // generic wording and the count of three ways in the tutorial description.
    val isTeacher = getCurrentUser()?.isTeacher() == true
    val isStudent = getCurrentUser()?.isStudent() == true

    // Fills the width, takes 85% of the available height, insets both sides by margin_45 and clips
    // what is left to rounded corners; every child below is placed inside this bound.
    val sizeModifiers =
        Modifier.fillMaxWidth()
            .fillMaxHeight(0.85f)
            .padding(horizontal = dimensionResource(id = R.dimen.margin_45))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))

    // Reports a refusal and closes the sheet without calling onConfirm or completing any checklist
    // task.
    fun declineCheckList() {
        onResult?.invoke(false)
        scope.launch { sheetState.hide() }
    }

    // The task completion, onResult(true) and onConfirm all run synchronously before hide() is
    // launched, so the callbacks run while the sheet is still shown.
    fun proceed() {
        // Only the tutorial flow records checklist progress; a COMPANY_BOWL confirm just reports
        // the result and closes.
        if (type == ChecklistType.TUTORIAL) {
            ChecklistTaskCompletion(ChecklistTask.EXPLORE_ANONYMITY).complete(
                ChecklistDisplayMode.CHECKLIST_WHEEL
            )
        }
        onResult?.invoke(true)
        onConfirm.invoke()
        scope.launch { sheetState.hide() }
    }

    ConstraintLayout(modifier = sizeModifiers) {
        // declineButton is constrained only in the COMPANY_BOWL branch, header and description
        // only in the TUTORIAL and COMPANY_BOWL branches, and the confirm button anchors to
        // description.
        val (animation, header, description, confirmButton, declineButton) = createRefs()

        // The asset is picked from the system dark theme setting, so switching themes recomposes
        // and loads the other animation file.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset(
                if (isSystemInDarkTheme()) "checklist-anonymity-dark.json" else "checklist-anonymity.json"
            )
        )
        // Loops the animation without end once the composition has loaded.
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )
        // Description text size, reduced while the text overflows its area
        var textSize by remember { mutableStateOf(15f) }

        // Progress is passed as a lambda, so the frame value is read when drawing and not while
        // composing this layout.
        LottieAnimation(
            composition,
            { progress },
            Modifier.constrainAs(animation) {
                // Placed near the top (bias 0.05 between parent top and bottom) and sized to 43%
                // of the parent height, which leaves the lower part for text and buttons.
                linkTo(top = parent.top, bottom = parent.bottom, bias = 0.05f)
                height = Dimension.percent(0.43f)
            }
        )

        when (type) {
            ChecklistType.TUTORIAL -> {
                Row(modifier = Modifier.constrainAs(header) { top.linkTo(animation.bottom) }) {
                    Image(
                        painter = painterResource(R.drawable.ic_icon_identity),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.size_40))
                    )
                    StandardText(
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_15)),
                        text = stringResource(R.string.explore_your_anonymity_options),
                        font = R.font.avenir_bold,
                        textSize = R.dimen.text_size_18,
                        color = MaterialTheme.colors.onSecondary
                    )
                }

                // Styles are pushed without being popped, so each one applies to the rest of the text
                val descriptionText = buildAnnotatedString {
                    pushStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.onSecondary,
                            fontSize = textSize.sp,
                            fontFamily = FontFamily(Font(R.font.avenir_demi))
                        )
                    )
                    // The number of ways is 2 for students and 3 for everyone else, including
                    // users for whom both flags are false.
                    append(
                        stringResource(
                            R.string.when_posting_or_commenting_you_have_the_option_to_present_yourself_in_n_ways,
                            if (!isStudent) 3 else 2
                        )
                    )
                    pushStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.onSecondary,
                            fontSize = textSize.sp,
                            fontFamily = FontFamily(Font(R.font.avenir_bold))
                        )
                    )
                    // Teacher is checked first, so a user for whom both flags are true gets the
                    // teacher list; the surrounding newlines put the bold list on its own line
                    // between the two demi-weight sentences.
                    append(
                        "\n${
                            stringResource(
                                if (isTeacher) R.string.options_to_represent_your_self_teachers
                                else if (isStudent) R.string.options_to_represent_your_self_students
                                else R.string.options_to_represent_your_self
                            )
                        }\n"
                    )
                    // Back to demi weight for the closing sentence; since the earlier styles were
                    // never popped, this one stacks on them and its font family overrides the bold
                    // one.
                    pushStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.onSecondary,
                            fontSize = textSize.sp,
                            fontFamily = FontFamily(Font(R.font.avenir_demi))
                        )
                    )
                    append(stringResource(R.string.choose_what_feels_most_comfortable_to_you))
                }

                StandardAnnotatedText(
                    modifier = Modifier.constrainAs(description) {
                        // Height is fixed at 25% of the parent just below the header, so long text
                        // does not push the buttons down; overflow is handled by shrinking the
                        // font.
                        linkTo(top = header.bottom, bottom = parent.bottom, bias = 0.1f)
                        height = Dimension.percent(0.25f)
                    },
                    text = descriptionText,
                    color = MaterialTheme.colors.onSecondary,
                    onTextLayout = {
                        if (it.hasVisualOverflow) {
                            // Changing the state recomposes, rebuilds descriptionText with the
                            // smaller size and lays it out again, repeating while overflow is
                            // reported: 15sp becomes 13.5sp, then 12.15sp, and so on.
                            textSize *= 0.9f
                        }
                    }
                )
            }
            ChecklistType.COMPANY_BOWL -> {
                StandardText(
                    modifier = Modifier.constrainAs(header) {
                        top.linkTo(animation.bottom)
                        // Centered here, unlike the tutorial header row, which is only linked to
                        // the animation bottom.
                        centerHorizontallyTo(parent)
                    },
                    text = stringResource(R.string.try_varying_identity),
                    font = R.font.avenir_bold,
                    textSize = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSecondary
                )
                // Limited to 60% of the width and centered 10dp below the header, with the lines
                // centered inside as well.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .constrainAs(description) {
                            top.linkTo(header.bottom, 10.dp)
                            centerHorizontallyTo(parent)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    StandardText(
                        text = stringResource(R.string.use_2_of_3_signtypes_start),
                        font = R.font.avenir_bold,
                        textSize = R.dimen.text_size_15,
                        color = MaterialTheme.colors.onSecondary,
                        textAlign = TextAlign.Center
                    )
                    StandardText(
                        text = stringResource(R.string.try_posting_using_title),
                        font = R.font.avenir_demi,
                        textSize = R.dimen.text_size_15,
                        color = MaterialTheme.colors.onSecondary,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else -> {}
        }

        DefaultButton(
            onClick = { proceed() },
            modifier = Modifier
                .width(dimensionResource(R.dimen.size_230))
                .height(dimensionResource(R.dimen.size_40))
                .constrainAs(confirmButton) {
                    // Sits between the description bottom and the parent bottom with 10dp and 20dp
                    // margins; this button is shown for every type.
                    linkTo(
                        top = description.bottom,
                        bottom = parent.bottom,
                        topMargin = 10.dp,
                        bottomMargin = 20.dp
                    )
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.purple5),
                contentColor = colorResource(R.color.white)
            ),
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10))
        ) {
            // The label follows the type: an acknowledgement for the tutorial, a prompt to post
            // for COMPANY_BOWL.
            val buttonText = when (type) {
                ChecklistType.TUTORIAL -> R.string.got_it_
                ChecklistType.COMPANY_BOWL -> R.string.create_a_post
            }
            StringResStandardText(
                text = buttonText,
                font = R.font.avenir_bold,
                textSize = R.dimen.text_size_15,
                color = R.color.white
            )
        }

        // The decline path exists only for COMPANY_BOWL, so onResult(false) is sent only from that
        // flow.
        if (type == ChecklistType.COMPANY_BOWL) {
            DefaultButton(
                onClick = { declineCheckList() },
                shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_40))
                    .fillMaxWidth(0.8f)
                    .constrainAs(declineButton) {
                        // Hangs 20dp below the confirm button at 80% of the width, using the
                        // purple text color that fills the confirm button.
                        top.linkTo(confirmButton.bottom, 20.dp)
                        centerHorizontallyTo(parent)
                    },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.LightGray)
            ) {
                StringResStandardText(
                    text = R.string.not_now,
                    font = R.font.avenir_bold,
                    textSize = R.dimen.text_size_15,
                    color = R.color.purple5
                )
            }
        }
    }
}
