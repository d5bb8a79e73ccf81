package app.suspension

/**
 * As a data class, two states with the same values compare equal.
 */
data class BannedUiState (
    val titleId: Int,
    val messageId: Int,
    val contactVisible: Boolean
)
