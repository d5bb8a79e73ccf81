/*
 * Same shape as SubjectMatterField, but title and placeholder are Android string resource ids.
 */
package education

data class SubjectMatterResources(
    val titleRes: Int,
    val placeHolderRes: Int,
    val name: String? = null,
    val isOptional: Boolean = false,
    val error: Boolean = false,
    val isAdditional: Boolean = false,
    val isValid: Boolean = false,
)
