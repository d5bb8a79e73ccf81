/*
 * Two sort directions, ascending and descending, with no data attached.
 */
package app.types

enum class SortOrder {
    ASC,
    DESC
}
