package theme

import androidx.compose.ui.graphics.Color

/** Background of a checked switch row. */
val switchCheckedBackground = Color(0xFF512DA8)

/** Background of an unchecked switch row in the dark theme. */
val switchDarkUncheckedBackground = Color(0xFF2C2C2E)

/** Title of an unchecked switch row in the dark theme. */
val switchDarkUncheckedText = Color(0xFFD1D1D6)

/** Background of a settings card in the dark theme. */
val darkCardColor = Color(0xFF2C2C2E)

/** Background of a settings card in the light theme. */
val lightCardColor = Color(0xFFF2F2F7)
