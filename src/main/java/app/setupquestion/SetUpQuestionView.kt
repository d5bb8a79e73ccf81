/*
 * Builds the set-up-question screen in Jetpack Compose. A scaffold with a titled top bar hosts a
 * constraint layout that stacks an illustration, an explanatory text and a button from top to
 * bottom. The screen's only interaction is the button, which hands control to the view model's
 * openEditQuestion. None of the composables hold state of their own.
 */
package app.setupquestion

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R

@Composable
fun SetUpQuestionView(viewModel: SetUpQuestionViewModel) {
    Scaffold(
        topBar = { TopAppBar(title = { Text(text = stringResource(id = R.string.set_up_question)) }) },
        backgroundColor = MaterialTheme.colors.background,
        content = { SetUpQuestionViewContent(viewModel) }
    )
}

@Composable
private fun SetUpQuestionViewContent(viewModel: SetUpQuestionViewModel) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Each child is linked to the bottom of the one before it, so the vertical order comes
        // from these links and not from the order of the calls below.
        val (imageCR, textCR, buttonCR) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_set_up_question),
            contentDescription = null,
            modifier = Modifier.constrainAs(imageCR) {
                top.linkTo(parent.top)
                linkTo(parent.start, parent.end)
                // With start and end linked to the parent, fillToConstraints makes the image
                // exactly as wide as the layout; ContentScale.Fit then scales the drawable to that
                // width without cropping it.
                width = Dimension.fillToConstraints
            },
            contentScale = ContentScale.Fit,
        )
        // The padding comes before constrainAs, so the 40 margin on top becomes the gap below the
        // image and the side paddings keep the centred text off the screen edges.
        SizedStandardText(
            text = stringResource(id = R.string.when_a_user_request_to_join_your_bowl_you_may_add_a_multiple_choice),
            sizeId = R.dimen.text_size_15,
            font = R.font.avenir_demi,
            color = MaterialTheme.colors.primary,
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_40))
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .constrainAs(textCR) {
                    top.linkTo(imageCR.bottom)
                    centerHorizontallyTo(parent)
                }
        )
        // The button sits under the text, and its 30 margin of top padding is the gap between
        // them.
        DefaultButton(
            onClick = { viewModel.openEditQuestion() },
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_30))
                .constrainAs(buttonCR) {
                    top.linkTo(textCR.bottom)
                    centerHorizontallyTo(parent)
                },
            elevation = ButtonDefaults.elevation(8.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.purple5))
        ) {
            Text(text = stringResource(id = R.string.ADD_MULTIPLE_CHOICE))
        }
    }
}
