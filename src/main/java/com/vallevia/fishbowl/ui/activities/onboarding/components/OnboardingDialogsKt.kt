/*
 * Compose dialogs for onboarding screens, mostly configured by string, color, dimension and font
 * resource ids that are resolved during composition. Most entry points take a visible flag and
 * compose nothing while it is false, so the caller keeps that flag in state and clears it from the
 * callbacks. The exceptions are the deactivate-account dialog and the option lists, which are on
 * screen whenever they are composed. Several functions are thin wrappers: the danger alert feeds
 * showMessageActionDialog, the id-based error dialog feeds showErrorDialog, and both option
 * dialogs feed showOptionList. The two private helpers at the end resolve resources for the cancel
 * links and the fixed-width button.
 */
@file:JvmName("OnboardingDialogsKt")

package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.SubTitle
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError
import components.StandardText
import theme.SpinnerColor

/**
 * Title-only alert with a pill-shaped OK button and a cancel text link below it. OK runs onOk and
 * then onDismiss. With the defaults, onOk is onDismiss, so one tap calls onDismiss twice and that
 * callback must tolerate repeats. Cancel runs only onCancel. A custom onCancel must therefore hide
 * the dialog itself.
 */
@Composable
fun showCancelableMessageActionDialog(
    visible: Boolean,
    @StringRes titleId: Int,
    @StringRes okId: Int = R.string.ok,
    @StringRes cancelId: Int = R.string.cancel,
    onDismiss: () -> Unit,
    onOk: () -> Unit = onDismiss,
    onCancel: () -> Unit = onDismiss
) {
    // While false, nothing below is composed, so no resources are looked up and no dialog window
    // exists.
    if (visible) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.margin_20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // onOk runs before onDismiss, so the action sees the state from before the
                    // caller clears the visible flag.
                    StandardButton(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.size_50))
                            .width(dimensionResource(R.dimen.size_200)),
                        onClick = {
                            onOk()
                            onDismiss()
                        },
                        enabled = true,
                        fontRes = R.font.avenir_regular,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.purple5),
                            contentColor = colorResource(R.color.white)
                        ),
                        text = stringResource(okId),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.size_25))
                    )
                    // The positional arguments after the modifier are font, text size, color and
                    // alignment resources. The link fills the width, so a tap anywhere on its row
                    // cancels.
                    ResourceText(
                        cancelId,
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_30),
                                top = dimensionResource(R.dimen.margin_15),
                                end = dimensionResource(R.dimen.margin_30)
                            )
                            .clickable { onCancel() },
                        R.font.avenir_medium,
                        R.dimen.text_size_15,
                        R.color.grey13,
                        TextAlign.Center
                    )
                }
            },
            title = {
                StandardText(
                    stringResource(titleId),
                    fontRes = R.font.avenir_regular,
                    textSizeRes = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_20))
        )
    }
}

/**
 * Large card dialog with a single OK text button. OK calls only onSuccess. onDismiss runs only on
 * a back press or an outside tap. After OK, the caller must hide the dialog from onSuccess.
 */
@Composable
fun showConnectionProblemDialog(visible: Boolean, onSuccess: () -> Unit, onDismiss: () -> Unit) {
    if (visible) {
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // usePlatformDefaultWidth = false lets these fractions apply to the window. On a 400
            // dp wide window the card is 360 dp wide.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(0.7f),
                shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
                backgroundColor = colorResource(R.color.colorPrimary),
                elevation = dimensionResource(R.dimen.size_8)
            ) {
                // The button is the card's only child, so it sits at the card's top start corner.
                StandardTextButton(onClick = { onSuccess() }) {
                    Text(text = stringResource(R.string.ok))
                }
            }
        }
    }
}

/**
 * Confirmation styled for destructive actions. It reuses showMessageActionDialog with a pink
 * confirm button, demi fonts and a padded title. onYes becomes onConfirm, so confirming runs onYes
 * and then onDismiss. Cancel falls back to onDismiss, and the remaining sizes and colors keep that
 * function's defaults.
 */
@Composable
fun showDangerAlertDialog(
    visible: Boolean,
    @StringRes titleId: Int,
    @StringRes confirmId: Int,
    onDismiss: () -> Unit,
    onYes: () -> Unit = onDismiss
) {
    // Only left and right padding is set, which keeps a centered title off the dialog edges
    // without adding vertical space.
    val titlePadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_20))
    showMessageActionDialog(
        visible,
        titleId,
        titleFont = R.font.avenir_demi,
        okId = confirmId,
        okBackground = R.color.pink,
        okFont = R.font.avenir_demi,
        titlePadding = titlePadding,
        onDismiss = onDismiss,
        onConfirm = onYes
    )
}

/**
 * Has no visible flag, so it shows for as long as the caller composes it. Every outcome is
 * reported through onActivate, and the caller stops composing this function to close it.
 */
@Composable
fun showDeactivateAccountDialog(onActivate: (Boolean) -> Unit) {
    // A back press or outside tap reports false, so dismissing counts the same as declining.
    Dialog(
        onDismissRequest = { onActivate(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
            backgroundColor = Color.White,
            elevation = dimensionResource(R.dimen.size_8)
        ) {
            // The body asks whether to reactivate: "Activate my account" reports true, "Cancel" false.
            DeactivateAccountDialogContent(onActivate, 0).renderContent()
        }
    }
}

/**
 * Resolves both ids to text and shows it through showErrorDialog. That dialog uses the literal
 * title or message only when the corresponding id on ViewModelError is -1. Otherwise it shows the
 * resource named by that id.
 */
@Composable
fun showErrorDialogWithIds(
    visible: Boolean,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    onDismiss: () -> Unit
) {
    // Both strings are resolved on every composition, including when visible is false, because the
    // lookups happen before showErrorDialog checks the flag.
    showErrorDialog(
        visible,
        ViewModelError(title = stringResource(titleId), message = stringResource(messageId)),
        onDismiss
    )
}

/**
 * Alert with one OK button. The OK button and a dismiss request both call only onDismiss. The
 * title and message are chosen from the error before the alert is built.
 */
@Composable
fun showErrorDialog(visible: Boolean, viewModelError: ViewModelError?, onDismiss: () -> Unit) {
    if (visible) {
        // An id of -1 means the text comes from the error itself instead of a resource
        val titleToShow = if (viewModelError != null && viewModelError.titleId == -1) {
            if (!viewModelError.title.isNullOrEmpty()) {
                viewModelError.title
            } else if (!viewModelError.backendError?.title.isNullOrEmpty()) {
                viewModelError.backendError?.title!!
            } else {
                stringResource(R.string.error)
            }
        } else {
            // A null error shows the generic error string. Any id other than -1 is used as a
            // resource id directly.
            stringResource(viewModelError?.titleId ?: R.string.error)
        }
        // The message follows the same order as the title, but the last fallback is an empty
        // message instead of the error string.
        val messageToShow = if (viewModelError != null && viewModelError.messageId == -1) {
            if (!viewModelError.message.isNullOrEmpty()) {
                viewModelError.message
            } else if (!viewModelError.backendError?.popupMessage.isNullOrEmpty()) {
                viewModelError.backendError?.popupMessage!!
            } else {
                ""
            }
        } else {
            // With a null error, the message also becomes the generic error string, so title and
            // message show the same text.
            stringResource(viewModelError?.messageId ?: R.string.error)
        }
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                StandardTextButton(onClick = { onDismiss() }) {
                    Text(text = stringResource(R.string.ok))
                }
            },
            title = {
                StandardText(
                    titleToShow,
                    fontRes = R.font.avenir_demi,
                    textSizeRes = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface
                )
            },
            text = {
                StandardText(
                    messageToShow,
                    fontRes = R.font.avenir_medium,
                    textSizeRes = R.dimen.text_size_14,
                    color = MaterialTheme.colors.onSurface
                )
            }
        )
    }
}

/**
 * The most configurable action dialog. Fonts, sizes, colors and button text arrive as resource ids
 * and are resolved inside. Confirming runs onConfirm and then onDismiss, while cancelling runs
 * only onCancel. Both default to onDismiss. The titleColor default reads MaterialTheme at the
 * caller, so it follows the caller's theme.
 */
@Composable
fun showMessageActionDialog(
    visible: Boolean,
    @StringRes titleId: Int,
    titleFont: Int = R.font.avenir_regular,
    titleTextSize: Int = R.dimen.text_size_15,
    titleColor: Color = MaterialTheme.colors.onSurface,
    @StringRes cancelId: Int = R.string.cancel,
    cancelFont: Int = R.font.avenir_medium,
    cancelTextSize: Int = R.dimen.text_size_15,
    cancelColor: Int = R.color.grey12,
    okTextSize: Int = R.dimen.text_size_18,
    @StringRes okId: Int = R.string.ok,
    okBackground: Int = R.color.purple5,
    okTextColor: Int = R.color.white,
    okFont: Int = R.font.avenir_regular,
    titlePadding: PaddingValues = PaddingValues(),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
    onCancel: () -> Unit = onDismiss
) {
    // Nothing, including the remembered interaction source, is kept while visible is false. It is
    // created again the next time the dialog opens.
    if (visible) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.margin_20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Unlike the simpler variants, this button receives an explicit text size
                    // resource.
                    StandardButton(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.size_50))
                            .width(dimensionResource(R.dimen.size_200)),
                        onClick = {
                            onConfirm()
                            onDismiss()
                        },
                        enabled = true,
                        fontRes = okFont,
                        textSizeRes = okTextSize,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(okBackground),
                            contentColor = colorResource(okTextColor)
                        ),
                        text = stringResource(okId),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.size_25))
                    )
                    // The modifier order matters. The outer padding sets the margin, the clip and
                    // clickable then bound the ripple to a rounded shape, and the inner padding
                    // enlarges that shape around the text. Without fillMaxWidth, the touch area
                    // hugs the text plus its inner padding.
                    ResourceText(
                        cancelId,
                        Modifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_30),
                                top = dimensionResource(R.dimen.margin_10),
                                end = dimensionResource(R.dimen.margin_30)
                            )
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = true),
                                onClick = { onCancel() }
                            )
                            .padding(
                                start = dimensionResource(R.dimen.margin_10),
                                top = dimensionResource(R.dimen.margin_5),
                                end = dimensionResource(R.dimen.margin_10),
                                bottom = dimensionResource(R.dimen.margin_5)
                            ),
                        R.font.avenir_medium,
                        R.dimen.text_size_15,
                        R.color.grey13,
                        TextAlign.Center
                    )
                }
            },
            title = {
                SubTitle(
                    stringResource(titleId),
                    fontId = titleFont,
                    textSizeId = titleTextSize,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    padding = titlePadding
                )
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_20))
        )
    }
}

/**
 * Takes a ready string title, and null shows an empty title. It has a single OK button that runs
 * onOk and then onDismiss. okText defaults to the resolved ok string at the call site.
 */
@Composable
fun showMessageDialog(
    visible: Boolean,
    title: String?,
    okText: String = stringResource(R.string.ok),
    onDismiss: () -> Unit,
    onOk: () -> Unit = onDismiss
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.margin_20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Because onOk defaults to onDismiss, a tap with the defaults calls onDismiss
                    // twice.
                    StandardButton(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.size_50))
                            .width(dimensionResource(R.dimen.size_200)),
                        onClick = {
                            onOk()
                            onDismiss()
                        },
                        enabled = true,
                        fontRes = R.font.avenir_regular,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.purple5),
                            contentColor = colorResource(R.color.white)
                        ),
                        text = okText,
                        shape = RoundedCornerShape(dimensionResource(R.dimen.size_25))
                    )
                }
            },
            title = {
                StandardText(
                    title ?: "",
                    fontRes = R.font.avenir_regular,
                    textSizeRes = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_20))
        )
    }
}

/**
 * Resolves the optional title id and shows a start-aligned option list. A null id gives a list
 * without a title row.
 */
@Composable
fun showOptionDialogWithTitle(
    options: List<String>,
    onDismiss: () -> Unit,
    callback: (Int, String) -> Unit,
    @StringRes titleId: Int? = null
) {
    showOptionList(
        options,
        onDismiss,
        callback,
        title = if (titleId != null) stringResource(titleId) else null
    )
}

/**
 * The same list without a title, using start alignment.
 */
@Composable
fun showOptionDialog(options: List<String>, onDismiss: () -> Unit, callback: (Int, String) -> Unit) {
    showOptionList(options, onDismiss, callback, title = null)
}

/**
 * List dialog with no visible flag, shown whenever it is composed. Tapping a row calls onDismiss
 * first and then callback with that row's position and text. An empty options list still shows a
 * card, containing only the title if one was given.
 */
@Composable
fun showOptionList(
    options: List<String>,
    onDismiss: () -> Unit,
    callback: (Int, String) -> Unit,
    textAlign: TextAlign = TextAlign.Start,
    title: String? = null
) {
    Dialog(onDismissRequest = onDismiss) {
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = dimensionResource(R.dimen.size_8)
        ) {
            Column {
                // The title uses the same alignment as the rows and is not clickable.
                if (title != null) {
                    Text(text = title, modifier = Modifier.fillMaxWidth(), textAlign = textAlign)
                }
                // The index is the position in options, so duplicate labels can still be told
                // apart by the callback.
                options.forEachIndexed { index, option ->
                    Text(
                        text = option,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Dismissing runs before the callback. A callback that opens
                                // another dialog therefore does so after this one has been asked
                                // to close.
                                onDismiss()
                                callback(index, option)
                            },
                        textAlign = textAlign
                    )
                }
            }
        }
    }
}

/**
 * Title and message alert with an OK button and a cancel text link. OK runs onOk and then
 * onDismiss. Cancel runs only onCancel. Both default to onDismiss.
 */
@Composable
fun showSingleButtonDialog(
    visible: Boolean,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    @StringRes okId: Int = R.string.ok,
    @StringRes cancelId: Int = R.string.cancel,
    onDismiss: () -> Unit,
    onOk: () -> Unit = onDismiss,
    onCancel: () -> Unit = onDismiss
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.margin_20)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button width comes from size_170, while its height and text style are
                    // the Button defaults.
                    ResourceButton(
                        textRes = okId,
                        enabled = true,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.purple5),
                            contentColor = colorResource(R.color.white)
                        ),
                        onClick = {
                            onOk()
                            onDismiss()
                        },
                        widthRes = R.dimen.size_170
                    )
                    ResourceText(
                        cancelId,
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.margin_30),
                                top = dimensionResource(R.dimen.margin_15),
                                end = dimensionResource(R.dimen.margin_30)
                            )
                            .clickable { onCancel() },
                        R.font.avenir_demi,
                        R.dimen.text_size_17,
                        R.color.grey13,
                        TextAlign.Center
                    )
                }
            },
            title = {
                SubTitle(
                    stringResource(titleId),
                    fontId = R.font.avenir_demi,
                    textSizeId = R.dimen.text_size_18,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            },
            text = {
                SubTitle(
                    stringResource(messageId),
                    fontId = R.font.avenir_medium,
                    textSizeId = R.dimen.text_size_14,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_20))
        )
    }
}

/**
 * Modal progress spinner. Back presses and outside taps are disabled and the dismiss request is a
 * no-op, so it disappears only when visible becomes false.
 */
@Composable
fun showSpinner(visible: Boolean, color: Color = SpinnerColor) {
    if (visible) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The indicator is the dialog's only content, so no card or background is drawn around
            // it.
            CircularProgressIndicator(color = color)
        }
    }
}

/** The same spinner, shown while this flag is true: `loading.showSpinner()`. */
@Composable
fun Boolean.showSpinner() = showSpinner(this)

/**
 * Text whose content, color, size and font are all given as resource ids and resolved on each
 * composition.
 */
@Composable
private fun ResourceText(
    @StringRes textRes: Int,
    modifier: Modifier,
    fontRes: Int,
    textSizeRes: Int,
    colorRes: Int,
    textAlign: TextAlign
) {
    // A new FontFamily wrapping the single given font is built on each composition.
    Text(
        text = stringResource(textRes),
        modifier = modifier,
        color = colorResource(colorRes),
        fontSize = dimensionSp(textSizeRes),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign
    )
}

/**
 * Material button sized only by width from a dimension resource. Its label is a resolved string
 * with default text styling.
 */
@Composable
private fun ResourceButton(
    @StringRes textRes: Int,
    enabled: Boolean,
    colors: ButtonColors,
    onClick: () -> Unit,
    widthRes: Int
) {
    // Disabling the button through enabled also blocks onClick, because the Button ignores taps
    // while disabled.
    Button(
        onClick = onClick,
        modifier = Modifier.width(dimensionResource(widthRes)),
        enabled = enabled,
        colors = colors
    ) {
        Text(text = stringResource(textRes))
    }
}
