/*
 * Draws the theme settings screen: an app bar, then one tappable card per theme option, with a
 * checkmark on the current choice. ThemeSettingsView observes the view model's theme LiveData and
 * passes the current value to each card. A tap sends that card's option back through setTheme,
 * which updates the LiveData and so moves the checkmark.
 */
package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes
import theme.darkCardColor
import theme.lightCardColor

@Composable
fun ThemeSettingsView(viewModel: ThemeViewModel) {
    // The saved theme is only the initial value until the LiveData delivers its own, which the
    // view model seeds from the same stored setting.
    val selectedTheme by viewModel.theme.observeAsState(getSavedTheme())

    Column(
        modifier = Modifier.background(MaterialTheme.colors.background)
    ) {
        centeredAppBarRes(R.string.theme)
        Spacer(modifier = Modifier.padding(top = 20.dp))
        
        ThemeItem(
            theme = LightTheme,
            selected = selectedTheme,
            onSelected = { viewModel.setTheme(it) }
        )
        ThemeItem(
            theme = DarkTheme,
            selected = selectedTheme,
            onSelected = { viewModel.setTheme(it) }
        )
        ThemeItem(
            theme = DeviceTheme,
            selected = selectedTheme,
            onSelected = { viewModel.setTheme(it) }
        )
    }
}

@Composable
fun ThemeItem(
    theme: ThemeOption,
    selected: ThemeOption,
    onSelected: (ThemeOption) -> Unit
) {
    val roundedCornerShape = RoundedCornerShape(20.dp)
    // Cards without a description get more vertical padding: LightTheme gets 30dp top and bottom,
    // while DeviceTheme gets 20dp plus its description line.
    val verticalPadding = if (theme.descriptionRes == null) 30.dp else 20.dp

    // Modifier order matters: the outer padding sits outside the card, clip before clickable keeps
    // the touch ripple inside the rounded corners, and the inner padding after clickable stays
    // part of the tap area.
    Column(
        modifier = Modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .background(
                if (isSystemInDarkTheme()) darkCardColor else lightCardColor,
                roundedCornerShape
            )
            .clip(roundedCornerShape)
            .clickable { onSelected(theme) }
            .padding(horizontal = 20.dp, vertical = verticalPadding)
    ) {
        Row(
            modifier = Modifier.defaultMinSize(minHeight = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SizedStandardText(
                modifier = Modifier.weight(1f),
                text = stringResource(theme.titleRes),
                color = MaterialTheme.colors.onSurface
            )

            // Options are singleton objects, so this equality holds for exactly one card.
            if (selected == theme) {
                // Checkmark tint depends on the device's dark setting rather than the chosen
                // option: black when the system is dark, white otherwise.
                Icon(
                    painter = painterResource(R.drawable.ic_checkmark20),
                    modifier = Modifier
                        .size(20.dp)
                        .background(MaterialTheme.colors.primary, CircleShape),
                    contentDescription = null,
                    tint = if (isSystemInDarkTheme()) Color.Black else Color.White
                )
            }
        }

        // Only DeviceTheme has a description resource, so only its card gets this second line.
        if (theme.descriptionRes != null)
            SizedStandardText(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(theme.descriptionRes),
                textSize = R.dimen.text_size_12,
                color = MaterialTheme.colors.onBackground
            )
    }
}
