package app.model

/**
 * The rooms a list screen has loaded so far, page after page.
 */
class RoomList<T> : ArrayList<T>()
