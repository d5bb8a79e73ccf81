/*
 * Shows a bottom-sheet form that asks for a work email to speed up employment verification, with
 * confirm and dismiss buttons. Typed text goes to the view model through onChange. The keyboard's
 * Done action and the confirm button both call signInWithEmail with the same callback, which
 * reports true and hides the sheet; dismiss reports false and hides it. The email error comes from
 * view-model LiveData and is cleared when the keyboard is closed or the background is tapped.
 * Layout height and the description's text size react to the keyboard and to text overflow.
 */
package ui.checklist.modals

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip as ErrorMessage
import com.vallevia.fishbowl.ui.activities.onboarding.components.KeyboardState
import com.vallevia.fishbowl.ui.activities.onboarding.components.keyboardState
import kotlinx.coroutines.launch
import app.ui.components.DefaultButton
import app.ui.components.InputField as EmailInputField
import app.ui.components.ResourceText
import components.StandardText

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccelerateVerificationModal(
    sheetState: ModalBottomSheetState,
    onSheetVisibilityChange: ((Boolean) -> Unit)? = null
) {
    // remember keeps one view model instance across recompositions; the state wrapper is never
    // reassigned, so it acts only as a holder and the instance is lost when the sheet leaves
    // composition.
    val viewModel by remember { mutableStateOf(EmailVerificationViewModel()) }

    val scope = rememberCoroutineScope()

    // Reads false until the LiveData emits a value.
    val isEmailError by viewModel.getEmailErrorState().observeAsState(false)
    // Font size in sp for the description; onTextLayout lowers it and a closed keyboard resets it
    // to the starting 15.
    var textSize by remember { mutableStateOf(15f) }


    val keyboard = keyboardState()


    // This check runs on every recomposition while the keyboard is closed, not only when it
    // closes, so any error flag is cleared and the text size restored each time.
    if (keyboard.state == KeyboardState.Closed) {
        viewModel.setEmailError(false)
        textSize = 15f
    }

    // The sheet fills 70% of the available height normally and all of it while the keyboard is
    // open, leaving room for the input above the keyboard.
    val heightFraction = (if (keyboard.state == KeyboardState.Opened) 1.0f else .7f)

    // Paired with indication = null below so the background tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    ConstraintLayout(
        modifier =
        Modifier
            .fillMaxHeight(heightFraction)
            // tapping outside the input clears the error state
            .clickable(interactionSource = interactionSource, indication = null) {
                viewModel.setEmailError(false)
            }
            .padding(horizontal = dimensionResource(R.dimen.margin_40))) {
        val (header, desc, hint, buttonConfirm, buttonBack, errorText) = createRefs()
        val purple5 = colorResource(R.color.purple5)

        val headerModifier = Modifier
            .constrainAs(header) {
                // With a bias of 0.05 between parent top and bottom, the header sits just below
                // the top edge.
                linkTo(top = parent.top, bottom = parent.bottom, bias = 0.05f)
            }
        Row(modifier = headerModifier){
            Image(painter = painterResource(R.drawable.ic_accelerate_verification),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.size_40)))
            StandardText(Modifier.padding(start = dimensionResource(R.dimen.margin_15)),
                stringResource(R.string.accelerate_your_verification_process),
                R.font.avenir_bold,
                R.dimen.text_size_18,
                MaterialTheme.colors.onSurface)
        }
        ResourceText(Modifier.constrainAs(desc){
                linkTo(top = header.bottom, bottom = parent.bottom, bias = 0.1f)
                // The description is fixed at 22% of the parent's height, which is what the
                // overflow check measures against.
                height = Dimension.percent(0.22f)
            },
            R.string.verifying_your_employment_gives_you_access,
            R.font.avenir_demi,
            textSize.sp,
            MaterialTheme.colors.onSecondary,
            onTextLayout = {
                // shrink the text until it fits its height
                if (it.hasVisualOverflow) {
                    // Each overflowing layout scales the size by 0.9 and recomposes, so 15 becomes
                    // 13.5, then 12.15, and so on until the text fits; there is no lower bound.
                    textSize *= 0.9f
                }
            })
        EmailInputField(
            modifier = Modifier.constrainAs(hint){
                linkTo(top = desc.bottom, bottom = parent.bottom, bias = 0.1f)
            },
            placeholderRes = R.string.enter_your_work_email,
            onChange = { viewModel.setEmail(it) },
            fontRes = R.font.avenir_demi,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                viewModel.signInWithEmail {
                    // Runs only if signInWithEmail invokes the callback; true tells the caller the
                    // email was submitted.
                    onSheetVisibilityChange?.invoke(true)
                    scope.launch {
                        // hide() is a suspend call, so it runs in the composition's coroutine
                        // scope rather than directly in the callback.
                        sheetState.hide()
                    }
                }
            }),
            isError = isEmailError,
            focused = true
        )
        // Repeats the Done-key action; a change to the submit behaviour has to be made in both
        // places.
        DefaultButton(onClick = {
            viewModel.signInWithEmail {
                onSheetVisibilityChange?.invoke(true)
                scope.launch {
                    sheetState.hide()
                }
            } },

            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(buttonConfirm){
                    linkTo(top = hint.bottom, bottom = parent.bottom, bias = 0.2f)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = purple5, disabledBackgroundColor = purple5)) {
            Text(stringResource(R.string.confirm))
        }
        // Dismiss reports false and hides the sheet without calling the view model.
        DefaultButton(onClick = {
            onSheetVisibilityChange?.invoke(false)
            scope.launch {
                sheetState.hide()
            } },

            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .fillMaxWidth(0.8f)
                .constrainAs(buttonBack){
                    linkTo(top = buttonConfirm.bottom, bottom = parent.bottom, bias = 0.2f)
                    centerHorizontallyTo(parent)
                },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.DarkGray)) {
            Text(stringResource(R.string.dismiss))
        }
        ErrorMessage(isEmailError,
            R.string.please_use_a_valid_email_address,
            Modifier.constrainAs(errorText){
                // Anchored 10 dp below the input's top edge, so the message overlaps the field
                // rather than taking its own row.
                top.linkTo(hint.top, margin = 10.dp)
                linkTo(start = parent.start, end = parent.end)
            })
    }
}
