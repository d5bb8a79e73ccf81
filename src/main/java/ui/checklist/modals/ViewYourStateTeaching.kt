/*
 * Renders the body of a bottom sheet that invites the user into a bowl, with wording chosen by
 * whether the featured company bowl has a teaching-level type. The title and description fill in
 * the current user's school level or state, and use an empty string when there is no user or no
 * value. Both buttons report the user's choice through the optional onSheetStateChange callback
 * and then hide the sheet from a coroutine. Only the learn-more button also navigates, to the
 * checklist bowl. The elements are stacked vertically with ConstraintLayout references.
 */
package ui.checklist.modals

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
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
import app.navigation.Navigator
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import app.util.findChecklistBowl
import app.util.findFeaturedCompanyBowl
import app.util.getCurrentUser
import app.util.hasTeachingLevelBowlType
import com.vallevia.fishbowl.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewYourStateTeaching(sheetState: ModalBottomSheetState, onSheetStateChange: ((Boolean) -> Unit)? = null) {
    // This scope is tied to the composition, so a hide() launched from a click is cancelled if the
    // sheet leaves composition before the animation ends.
    val coroutineScope = rememberCoroutineScope()
    // This is recomputed on each recomposition, and the one flag drives both text choices below,
    // so the title and description always describe the same kind of bowl.
    val isTeachingBowl = hasTeachingLevelBowlType(findFeaturedCompanyBowl())
    ConstraintLayout(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_60),
                vertical = dimensionResource(id = R.dimen.margin_50)
            )
    ) {
        // Each of the five references is bound by exactly one constrainAs call below. The icon
        // gets no vertical link, so it sits at the top of the padded layout and anchors the
        // column.
        val (icon, title, desc, learnMore, done) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.ic_icon_bowl),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(id = R.dimen.size_100)).constrainAs(icon) {
                centerHorizontallyTo(parent)
            }
        )

        SizedStandardText(
            modifier = Modifier.constrainAs(title) {
                // The vertical chain of gaps is 40dp to the title, 10dp to the description, 50dp
                // to learn more and 20dp to done.
                top.linkTo(icon.bottom, margin = 40.dp)
                centerHorizontallyTo(parent)
            },
            resId = if (isTeachingBowl) stringResource(R.string.view_the_teaching_level_bowl, getCurrentUser()?.schoolLevel?.value ?: "") else stringResource(R.string.view_your_state_s_teaching_bowl),
            fontResId = R.font.avenir_bold,
            fontSize = R.dimen.text_size_18,
            fontColor = MaterialTheme.colors.primaryVariant,
            textAlign = TextAlign.Center
        )

        SizedStandardText(
            modifier = Modifier.constrainAs(desc) {
                top.linkTo(title.bottom, margin = 10.dp)
            },
            resId = if (isTeachingBowl)
                stringResource(R.string.ask_questions_of_your_fellow_teachers_and_learn_more_about_teaching_in_teaching_level, getCurrentUser()?.schoolLevel?.value ?: "")
            else
                stringResource(R.string.ask_question_of_fellow_teachers_and_learn_more_about_what_is_going_on_education_in, getCurrentUser()?.state ?: ""),
            fontResId = R.font.avenir_demi,
            fontSize = R.dimen.text_size_15,
            fontColor = MaterialTheme.colors.primary
        )

        // The callback fires with true before hide() is launched. Because hide runs
        // asynchronously, navigation starts while the sheet is still animating closed. If
        // findChecklistBowl() finds nothing, a null id is passed on to the navigator.
        DefaultButton(
            onClick = {
                onSheetStateChange?.invoke(true)
                coroutineScope.launch { sheetState.hide() }
                // Opens the checklist bowl, reusing the activity if it is already on top
                Navigator.getInstance().openScreenWithFlags(
                    findChecklistBowl()?.id,
                    false,
                    false,
                    intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    false
                )
            },
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_40))
                .fillMaxWidth(.8f)
                .constrainAs(learnMore) {
                    top.linkTo(desc.bottom, margin = 50.dp)
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.purple5)),
            shape = RoundedCornerShape(
                dimensionResource(id = R.dimen.size_10)
            )
        ) { ViewYourStateTeachingSingletons.lambda1(this) }

        // Done reports false and only dismisses the sheet, with no navigation.
        DefaultButton(
            onClick = {
                onSheetStateChange?.invoke(false)
                coroutineScope.launch { sheetState.hide() }
            },
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_40))
                .fillMaxWidth(.8f)
                .constrainAs(done) {
                    top.linkTo(learnMore.bottom, margin = 20.dp)
                    centerHorizontallyTo(parent)
                },
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.DarkGray),
            shape = RoundedCornerShape(
                dimensionResource(id = R.dimen.size_10)
            )
        ) { ViewYourStateTeachingSingletons.lambda2(this) }
    }
}
