package interfaces

/** A home-screen page that reloads its content when the user pages to it. */
interface Refreshable {
    fun refresh()
}
