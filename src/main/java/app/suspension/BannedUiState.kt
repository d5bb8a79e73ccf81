package app.suspension

/**
 * As a data class, two states with the same values compare equal.
 * Holds string resource ids, resolved by the view, plus whether the support button is shown.
 */
data class BannedUiState (
    val subtitleResId: Int,
    val notesResId: Int,
    val showSupport: Boolean
)
