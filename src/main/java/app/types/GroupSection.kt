/*
 * Two group sections with fixed integer values, plus a name lookup that ignores case.
 */
package app.types

enum class GroupSection(val value: Int) {
    DISCUSSIONS(0),
    ABOUT(1);

    companion object {
        fun fromName(name: String): GroupSection {
            for (section in values()) {
                if (section.name.equals(name, ignoreCase = true)) return section
            }

            // An unmatched name falls back to DISCUSSIONS instead of returning null or throwing.
            return DISCUSSIONS
        }
    }
}
