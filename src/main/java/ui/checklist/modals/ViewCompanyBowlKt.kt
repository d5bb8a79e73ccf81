/*
 * Builds the content of a modal bottom sheet that invites the current user to open a checklist
 * bowl, with a title and description chosen by the user's role. Teacher and student flags are read
 * from getCurrentUser() on each composition. The teacher text wins if both flags are true, and
 * generic text covers users who are neither. The primary button passes true to onResult, starts
 * hiding the sheet and opens the bowl found by findChecklistBowl() as a single-top screen. The
 * dismiss button passes false and only hides the sheet.
 */
package ui.checklist.modals

import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import android.content.Intent
import androidx.compose.ui.graphics.Color
import com.vallevia.fishbowl.R
import androidx.compose.foundation.shape.RoundedCornerShape
import app.util.findChecklistBowl
import app.util.getCurrentUser
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.navigation.Navigator
import androidx.compose.foundation.Image
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

/**
 * onResult is optional, and when it is null the buttons still hide the sheet and, for the primary
 * button, navigate.
 */
@Composable
fun ViewCompanyBowl(
    sheetState: ModalBottomSheetState,
    onResult: ((shouldShowQuestionDialog: Boolean) -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    // Comparing with true turns a missing user into false, so with no user both flags are false
    // and the generic texts are shown.
    val isTeacher = getCurrentUser()?.isTeacher() == true
    val isStudent = getCurrentUser()?.isStudent() == true

    // This one dimension is used both as the vertical padding here and as nothing else, despite
    // its name.
    val guideline = dimensionResource(id = R.dimen.margin_50)
    ConstraintLayout(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_60),
            vertical = guideline
        )
    ) {
        // Gives one reference per child, in the order the children are linked from top to bottom:
        // image, title, description, then the two buttons.
        val (image, title, description, takeMeThere, cancel) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_icon_bowl), contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_100))
                .constrainAs(image) {
                    // The image has no top link, so it is placed at the top of the padded layout
                    // and everything below chains from it.
                    centerHorizontallyTo(parent)
                })

        SizedStandardText(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(image.bottom, margin = 40.dp)
                centerHorizontallyTo(parent)
            },
            text = if (isTeacher) {
                // A missing user or school level is formatted as an empty string rather than
                // failing.
                stringResource(
                    R.string.view_the_teaching_bowl,
                    getCurrentUser()?.schoolLevel?.value.orEmpty()
                )
            } else if (isStudent) {
                stringResource(R.string.view_the_advice_for_students_bowl)
            } else {
                stringResource(R.string.verify_your_company_bowl)
            },
            font = R.font.avenir_bold,
            size = R.dimen.text_size_18,
            textColor = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center
        )

        SizedStandardText(
            modifier = Modifier.constrainAs(description) {
                // Only the top edge is linked here, so unlike the title this text has no
                // horizontal centering constraint.
                top.linkTo(title.bottom, margin = 10.dp)
            },
            text = if (isTeacher) {
                stringResource(
                    R.string.ask_question_of_your_fellow_teachers,
                    getCurrentUser()?.schoolLevel?.value.orEmpty()
                )
            } else if (isStudent) {
                stringResource(R.string.while_student_can_explore_any_bowl_on_fishbowl_the_advice)
            } else {
                stringResource(R.string.ask_question_of_your_verified_coworkers)
            },
            font = R.font.avenir_demi,
            size = R.dimen.text_size_15,
            textColor = MaterialTheme.colors.onBackground
        )
        // onResult runs before the hide starts and before navigation. If findChecklistBowl()
        // returns null, the null id is still passed to openScreenWithFlags. The single-top flag
        // lets an existing top instance of that screen be reused instead of stacking a new one.
        DefaultButton(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(takeMeThere) {
                    // Both buttons take 80% of the width and are centered, so the pair lines up
                    // under the description.
                    top.linkTo(description.bottom, margin = 50.dp)
                    centerHorizontallyTo(parent)
                },
            onClick = {
                onResult?.invoke(true)
                coroutineScope.launch {
                    // hide() suspends, so it runs in the remembered scope instead of the click
                    // handler.
                    sheetState.hide()
                }
                val checklistBowlId = findChecklistBowl()?.id
                Navigator.getInstance().openScreenWithFlags(
                    checklistBowlId,
                    false,
                    false,
                    intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    false
                )
            },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.purple5)),
            content = {
                SizedStandardText(
                    text = stringResource(id = R.string.take_me_there),
                    font = R.font.avenir_bold,
                    size = R.dimen.text_size_15,
                    textColor = MaterialTheme.colors.onBackground,
                    lines = 0,
                    maxLines = 0
                )
            }
        )

        // Dismiss reports false so the caller can tell it apart from the primary button, then only
        // closes the sheet.
        DefaultButton(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(cancel) {
                    top.linkTo(takeMeThere.bottom, margin = 20.dp)
                    centerHorizontallyTo(parent)
                },
            onClick = {
                onResult?.invoke(false)
                coroutineScope.launch {
                    // Launched in the same remembered scope as the other button, so the hide is
                    // tied to this composable's lifetime.
                    sheetState.hide()
                }
            },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            content = {
                SizedStandardText(
                    text = stringResource(id = R.string.dismiss),
                    font = R.font.avenir_bold,
                    size = R.dimen.text_size_15,
                    textColor = MaterialTheme.colors.onBackground,
                    lines = 0,
                    maxLines = 0
                )
            }
        )
    }
}
