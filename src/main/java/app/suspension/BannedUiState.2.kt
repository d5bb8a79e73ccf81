package app.suspension

/**
 * Holds string resource ids, resolved by the view, plus whether the support button is shown.
 */
class BannedUiState(val subtitleResId: Int, val notesResId: Int, val showSupport: Boolean)
