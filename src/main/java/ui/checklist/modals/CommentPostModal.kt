/*
 * Shows a bottom-sheet prompt to comment, with a looping animation, a title, a description and two
 * buttons. The text depends on the checklist type and on whether the current user is a student.
 * The primary button passes true to closeListener and starts hiding the sheet. It then either
 * navigates, for a tutorial, or calls onConfirm, for a company bowl. The secondary button passes
 * false and only hides the sheet. The user is read once and remembered, so the texts and the
 * primary action use the same snapshot while this stays composed.
 */
package ui.checklist.modals

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistType
import com.vallevia.fishbowl.model.User
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import app.ui.components.StringResStandardText
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.TickTimer
import app.tabs.HomeTab
import app.types.SearchTab
import app.util.findChecklistBowl
import app.util.getCurrentUser

/**
 * The caller owns sheetState and shows the sheet; this composable only hides it. onConfirm runs
 * only for COMPANY_BOWL, and closeListener may be null, in which case neither button reports
 * anything.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("ResourceType")
@Composable
fun CommentPostModal(
    sheetState: ModalBottomSheetState,
    type: ChecklistType = ChecklistType.TUTORIAL,
    onConfirm: () -> Unit = {},
    closeListener: ((takeAction: Boolean) -> Unit)? = null,
) {
    // hide() is a suspend call, so each button launches it in this composition-bound scope rather
    // than calling it from the click handler.
    val scope = rememberCoroutineScope()
    // remember has no keys, so getCurrentUser runs only on first composition; a later change of
    // user is not picked up until this composable leaves and re-enters composition.
    val currentUser by remember { mutableStateOf(getCurrentUser()) }

    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.margin_60),
                end = dimensionResource(R.dimen.margin_60),
                top = dimensionResource(R.dimen.margin_20),
                bottom = dimensionResource(R.dimen.margin_50),
            )
    ) {
        // Each of the five refs is bound once by a constrainAs call below, forming a vertical
        // stack.
        val (lottieAnimationView, textView, summary, gotItButton, learnMoreButton) = createRefs()
        // The dark or light animation asset is chosen from the system theme on each composition.
        var isDarkMode = isSystemInDarkTheme()
        val lottieComposition by rememberLottieComposition(
            LottieCompositionSpec.Asset(if (isDarkMode) "checklist-comment-dark.json" else "checklist-comment.json")
        )
        // IterateForever keeps the animation looping for as long as the sheet is composed.
        val progress by animateLottieCompositionAsState(
            lottieComposition,
            iterations = LottieConstants.IterateForever,
        )
        LottieAnimation(
            composition = lottieComposition,
            progress = { progress },
            modifier = Modifier
                .fillMaxHeight(.4f)
                .constrainAs(lottieAnimationView) {
                    // Bias 0 pins the animation to the top of the parent, and fillMaxHeight(.4f)
                    // above caps it at 40% of the available height.
                    linkTo(parent.top, parent.bottom, bias = 0f)
                    centerHorizontallyTo(parent)
                },
        )
        SizedStandardText(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_15),
                )
                .constrainAs(textView) {
                    // Gaps down the stack are 15dp here, then 10dp, 50dp and 20dp for the summary
                    // and the two buttons, all centred horizontally.
                    top.linkTo(lottieAnimationView.bottom, 15.dp)
                    centerHorizontallyTo(parent)
                },
            text = stringResource(
                when (type) {
                    ChecklistType.TUTORIAL -> R.string.comment_on_a_post
                    ChecklistType.COMPANY_BOWL -> R.string.answer_some_questions
                }
            ),
            font = R.font.avenir_bold,
            color = MaterialTheme.colors.onSurface,
            textSize = R.dimen.text_size_18,
            textAlign = TextAlign.Center,
        )
        SizedStandardText(
            modifier = Modifier
                .width(255.dp)
                .constrainAs(summary) {
                    top.linkTo(textView.bottom, 10.dp)
                    centerHorizontallyTo(parent)
                },
            text = when (type) {
                // For tutorials the summary also depends on the user, via
                // getCommentModalDescription below.
                ChecklistType.TUTORIAL -> getCommentModalDescription(user = currentUser)
                ChecklistType.COMPANY_BOWL -> stringResource(R.string.make_10_comments_in_the_bowl)
            },
            font = R.font.avenir_demi,
            textSize = R.dimen.text_size_15,
            textAlign = if (type == ChecklistType.COMPANY_BOWL) TextAlign.Center else null,
            color = MaterialTheme.colors.onSecondary,
        )
        // closeListener is told before the hide starts, and the hide runs asynchronously, so the
        // navigation below begins without waiting for the sheet to finish closing.
        DefaultButton(
            onClick = {
                closeListener?.invoke(true)
                scope.launch {
                    sheetState.hide()
                }

                when (type) {
                    ChecklistType.TUTORIAL -> {
                        if (currentUser?.isStudent() == true) {
                            // Students go to the checklist bowl screen; if findChecklistBowl
                            // returns null, a null id is passed on.
                            Navigator.getInstance().openScreenWithFlags(findChecklistBowl()?.id, false, false, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
                        } else {
                            // This preference flag chooses between scrolling the feed and opening
                            // the threads tab of conversations.
                            if (Prefs.getBoolean("feed_wywa_loaded", false)) {
                                // After 150 ms the stack is popped to root, and then the feed tab
                                // switch is posted before the scroll event, so the scroll is
                                // requested after the switch is posted.
                                val timeoutTimerFeedScroll = TickTimer(
                                    millisInFuture = 150,
                                    onTimerFinish = {
                                        Navigator.getInstance().popToRoot()
                                        EventBus.getInstance().post(BusEvent(EventType.SWITCH_TO_NAVIGATION_TAB, HomeTab.FEED))
                                        EventBus.getInstance().post(BusEvent(EventType.SCROLL_FEED_TO_WYWA))
                                    }
                                )
                                timeoutTimerFeedScroll.start()
                            } else Navigator.getInstance().openConversation(SearchTab.THREADS)
                        }
                    }

                    // No navigation happens here; the caller decides what confirming a company
                    // bowl does.
                    ChecklistType.COMPANY_BOWL -> {
                        onConfirm.invoke()
                    }
                }
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(gotItButton) {
                    top.linkTo(summary.bottom, 50.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.purple5),
                disabledBackgroundColor = colorResource(R.color.purple5),
            ),
        ) {
            // The label depends only on the student check, not on type, so a non-student sees the
            // browse-feed label for both checklist types.
            StringResStandardText(
                textRes = if (currentUser?.isStudent() == true) R.string.tutorial_checklist_students_comment_modal_cta else R.string.browse_feed,
                font = R.font.avenir_demi,
                color = R.color.white,
            )
        }
        // The secondary button reports false and hides the sheet, with no navigation.
        DefaultButton(
            onClick = {
                closeListener?.invoke(false)
                scope.launch {
                    sheetState.hide()
                }
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(learnMoreButton) {
                    top.linkTo(gotItButton.bottom, 20.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.DarkGray,
            ),
            content = CommentPostModalSingletons.commentPostDismissContent
        )
    }
}

@Composable
private fun getCommentModalDescription(user: User?): String = when {
    user?.isStudent() == true -> {
        stringResource(
            R.string.tutorial_checklist_students_comment_modal_text,
            findChecklistBowl()?.name ?: stringResource(R.string.career_advice_for_students),
        )
    }

    else -> stringResource(R.string.answer_question_to_share_your_insight)
}
