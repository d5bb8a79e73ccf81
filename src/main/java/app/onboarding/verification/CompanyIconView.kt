/*
 * Draws one CompanyIcon as a centered image, with 5 dp of padding on its left and right sides.
 */
package app.onboarding.verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CompanyIconView(icon: CompanyIcon) {
    Image(
        painter = painterResource(icon.iconLocalUrl),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = 5.dp),
        alignment = Alignment.Center
    )
}
