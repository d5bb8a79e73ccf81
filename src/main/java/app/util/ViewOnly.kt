package app.util

/** True when the signed-in user may only read (a view-only account); false with no user. */
fun isViewOnly(): Boolean = getCurrentUser()?.isViewOnly == true
