/*
 * Data holder for a header's text, given as a resource id.
 */
package app.model

data class HeaderModel(
    val headerTextRes: Int
)
