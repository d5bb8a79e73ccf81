package app.theme

import androidx.compose.ui.graphics.Color

/** Text colour of a quoted post on the dark theme's quote box. */
val QuoteTextDark = Color(0xFFD8D5E6)

/** Grey text of the quoted content on the dark theme's content-violation screen. */
val darkThemeGrey = Color(0xFFB9B6C9)
