/*
 * Holds the main subject-matter input's literal title and placeholder plus its validation state.
 */
package education

data class SubjectMatterField(
    val title: String,
    val placeHolder: String,
    val name: String? = null,
    val isOptional: Boolean = false,
    val error: Boolean = false,
    val isAdditional: Boolean = false,
    val isValid: Boolean = false,
)
