/*
 * Holds a status for each link, keyed by an integer.
 */
package app.sso.social

data class LinksUi(
    val links: Map<Int, LinkStatus>
)
