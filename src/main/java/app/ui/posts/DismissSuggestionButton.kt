/*
 * Shows a drawable resource as an icon button whose tap calls onDismiss.
 */
package app.ui.posts

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * The icon button that dismisses a suggestion card.
 */
@Composable
fun dismissSuggestionButton(@DrawableRes iconRes: Int, onDismiss: () -> Unit) {
    IconButton(onClick = onDismiss) {
        // Color.Unspecified leaves the drawable's own colours untinted; the icon carries no
        // content description.
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = Color.Unspecified)
    }
}
