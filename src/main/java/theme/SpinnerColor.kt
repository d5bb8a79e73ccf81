package theme

import androidx.compose.ui.graphics.Color

// Colour of the onboarding loading spinner.
val SpinnerColor = Color(0xFF6A3DE8)
