/*
 * Shows bottom-sheet content that invites the user to open the teaching bowl. It stacks an icon, a
 * title naming the bowl, a subtitle and two buttons inside a ConstraintLayout. Each button first
 * reports the choice to onDismiss, passing true for visit and false for not now, and then hides
 * the sheet in a coroutine. Only the visit button also navigates. findTeachingBowl is called once
 * while composing, for the title's name, and again on click, for the id passed to navigation.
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import app.ui.components.DefaultButton
import components.StandardText
import app.navigation.Navigator
import app.util.findTeachingBowl
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VisitTitleBowl(
    sheetState: ModalBottomSheetState,
    onDismiss: ((Boolean) -> Unit)? = null,
) {
    // hide() on the sheet state is a suspend function, so the click handlers need this
    // composition-bound scope to call it.
    val scope = rememberCoroutineScope()
    ConstraintLayout(
        modifier =
        Modifier.padding(
            horizontal = dimensionResource(R.dimen.margin_60),
            vertical = dimensionResource(R.dimen.margin_50)
        )
    ) {
        // Each of the five references is bound by one constrainAs below; bow is the reference for
        // the not-now button.
        val (icon, title, subtitle, button, bow) = createRefs()

        // If no teaching bowl is found, an empty name is still formatted into the title string, so
        // the title is shown either way.
        val textBowlNameState = findTeachingBowl()?.name ?: ""


        Image(
            painter = painterResource(R.drawable.ic_icon_bowl),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_100))
                .constrainAs(icon) {
                    // The icon has only a horizontal constraint, so it sits at the top. The other
                    // elements chain downward from it: title, subtitle, visit button, then not-now
                    // button.
                    centerHorizontallyTo(parent)
                }
        )
        StandardText(
            modifier = Modifier.constrainAs(title) {
                top.linkTo(icon.bottom, 40.dp)
                centerHorizontallyTo(parent)
            },
            text = stringResource(R.string.view_the_teaching_bowl, textBowlNameState),
            fontRes = R.font.avenir_bold,
            sizeRes = R.dimen.text_size_18,
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center

        )
        StandardText(
            modifier = Modifier.constrainAs(subtitle) {
                // Unlike the four other elements, the subtitle is only linked at its top and is
                // not centered horizontally.
                top.linkTo(title.bottom, 10.dp)
            },
            text = stringResource(R.string.ask_questions_of_other_verified_and_see_what_is_happeninn_in_your_field),
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_15,
            color = MaterialTheme.colors.secondary
        )
        // launch returns at once, so navigation starts while the sheet is still hiding. The id is
        // looked up again at click time and may be null.
        DefaultButton(
            onClick = {
                onDismiss?.let { it(true) }
                scope.launch { sheetState.hide() }
                Navigator.getInstance().openScreenWithFlags(
                    findTeachingBowl()?.id,
                    false,
                    false,
                    IntArray(1) { Intent.FLAG_ACTIVITY_SINGLE_TOP },
                    false
                )
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(button) {
                    top.linkTo(subtitle.bottom, 50.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.purple5)),
        ) {
            Text(text = stringResource(R.string.visit_bowl))
        }

        DefaultButton(
            onClick = {
                onDismiss?.let { it(false) }
                scope.launch { sheetState.hide() }
            },
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(bow) {
                    top.linkTo(button.bottom, 20.dp)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        ) {
            Text(text = stringResource(R.string.not_now))
        }
    }
}
