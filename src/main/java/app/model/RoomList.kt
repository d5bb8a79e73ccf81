package app.model

/**
 * The rooms a list screen has loaded so far, page after page.
 */
class RoomList<T> : ArrayList<T>() {
    // Told apart by instance, not by the rooms held: the rooms change in place, so a new list of
    // them is a change to an observer that compares values (Compose's observeAsState).
    override fun equals(other: Any?) = this === other

    override fun hashCode() = System.identityHashCode(this)
}
