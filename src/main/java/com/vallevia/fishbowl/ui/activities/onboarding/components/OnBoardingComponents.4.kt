package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import java.util.UUID
import resources.dimensionSp

/**
 * File-level and private, so one value is shared by every use of this file for the life of the
 * process; it is not tied to any single composition or remembered state.
 */
private var uuid: UUID? = null

// Onboarding input field: the base input field inside a card whose border turns pink when highlighted.
@Composable
fun OnBoardingInputField(
  modifier: Modifier = Modifier,
  text: String? = null,
  hasError: Boolean = false,
  leadingIcon: (@Composable () -> Unit)? = null,
  onChange: (String) -> Unit,
  fontRes: Int = R.font.avenir_regular,
  colorRes: Int = R.color.black,
  keyboardType: KeyboardType = KeyboardType.Text,
  keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType),
  keyboardActions: KeyboardActions = KeyboardActions(),
  singleLine: Boolean = false,
  enabled: Boolean = true,
  readOnly: Boolean = true,
  isMultiline: Boolean = false,
  visualTransform: VisualTransformation = VisualTransformation.None,
  elevation: Dp = 8.dp,
  highlighted: Boolean = false,
  shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
  onFocusChange: (FocusState) -> Unit = {},
  focusRequester: FocusRequester = remember { FocusRequester() },
  colors: TextFieldColors = TextFieldDefaults.textFieldColors(
    backgroundColor = colorResource(R.color.white),
    cursorColor = colorResource(R.color.purple5),
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent
  ),
  trailing: (@Composable () -> Unit)? = null,
  isActive: Boolean = true,
  clearable: Boolean = false,
  maxLines: Int = 1,
  textStyle: TextStyle = TextStyle(
    color = colorResource(colorRes),
    fontFamily = FontFamily(Font(fontRes)),
    fontSize = dimensionSp(R.dimen.text_size_16)
  ),
  autoFocus: Boolean = false
) {
  // The border is always drawn at the size_2 width and only its colour changes, so toggling
  // highlighted never changes the card's size or shifts the layout. The border and the card use
  // the same shape so the outline follows the rounded corners. fillMaxWidth comes after the
  // caller's modifier, so any size the caller sets is applied first.
  Card(
    modifier = modifier
      .fillMaxWidth()
      .border(
        dimensionResource(R.dimen.size_2),
        if (highlighted) colorResource(R.color.pink) else Color.Transparent,
        shape
      ),
    shape = shape,
    elevation = elevation
  ) {
    // Every input is forwarded unchanged. keyboardOptions defaults to one built from keyboardType,
    // so a caller who supplies their own keyboardOptions makes keyboardType have no effect unless
    // it is set inside those options too.
    OnBoardingBaseInputField(
      text = text,
      hasError = hasError,
      leadingIcon = leadingIcon,
      onChange = onChange,
      fontRes = fontRes,
      colorRes = colorRes,
      color = keyboardType,
      colors = keyboardOptions,
      decor = keyboardActions,
      singleLine = singleLine,
      enabled = enabled,
      readOnly = readOnly,
      visualTransform = visualTransform,
      onFocusChange = onFocusChange,
      focusState = focusRequester,
      scroll = colors,
      trailing = trailing,
      isMultiline = isMultiline,
      isActive = isActive,
      clearable = clearable,
      maxLines = maxLines,
      textStyle = textStyle,
      highlighted = highlighted,
      autoFocus = autoFocus
    )
  }
}
