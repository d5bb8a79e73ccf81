/*
 * Draws a top app bar for onboarding screens with a back button on the left, a centered title, and
 * an optional action button on the right. The resource variant resolves the title string and
 * passes every other argument unchanged to centeredAppBar. A back click goes to the caller's
 * callback when one is given, and otherwise to the composition's back-press dispatcher.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.vallevia.fishbowl.R

/**
 * Variante que obtiene el título de un recurso de texto.
 */
@Composable
fun centeredAppBarRes(
    @StringRes titleRes: Int,
    onBackClick: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    navIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    actionsEnabled: Boolean = true,
    onActionsClick: (() -> Unit)? = null
) {
    centeredAppBar(
        title = stringResource(titleRes),
        onBackClick = onBackClick,
        elevation = elevation,
        navIcon = navIcon,
        actions = actions,
        actionsEnabled = actionsEnabled,
        onActionsClick = onActionsClick
    )
}

/**
 * Builds the bar's row as two fixed-size side slots with a weighted title between them.
 */
@Composable
fun centeredAppBar(
    title: String,
    onBackClick: (() -> Unit)? = null,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    navIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    actionsEnabled: Boolean = true,
    onActionsClick: (() -> Unit)? = null
) {
    // Read here during composition because the onClick lambda below is not composable and cannot
    // read CompositionLocals.
    val onBackDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    TopAppBar(
        backgroundColor = MaterialTheme.colors.primary,
        elevation = elevation
    ) {
        // The back button, the action button and the spacer all use this size, so both side slots
        // stay equal in width.
        val touchTargetSize = LocalViewConfiguration.current.minimumTouchTargetSize

        IconButton(
            onClick = {
                when {
                    // An explicit callback overrides the dispatcher. If both are null, the click
                    // does nothing.
                    onBackClick != null -> onBackClick()
                    onBackDispatcherOwner != null -> onBackDispatcherOwner.onBackPressedDispatcher?.onBackPressed()
                }
            },
            modifier = Modifier.size(touchTargetSize)
        ) {
            // A non-null navIcon returns Unit rather than null, so the default arrow is drawn only
            // when no navIcon is passed.
            navIcon?.invoke() ?: Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
                tint = Color.White
            )
        }

        // weight(1f) gives the title all the width left over after the two side slots.
        Box(modifier = Modifier.weight(1f)) {
            OnBoardingTitle(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                textSizeRes = R.dimen.text_size_18,
                textAlign = TextAlign.Center
            )
        }
        if (actions != null) {
            // With actionsEnabled false the button ignores clicks, and a null onActionsClick makes
            // a click a no-op.
            IconButton(
                onClick = { onActionsClick?.invoke() },
                modifier = Modifier.size(touchTargetSize),
                enabled = actionsEnabled
            ) {
                actions()
            }
        } else {
            // Ocupa el mismo espacio que el botón para que el título quede centrado.
            Spacer(modifier = Modifier.size(touchTargetSize))
        }
    }
}
