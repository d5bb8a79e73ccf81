/*
 * When invoked, disables swiping on the bowl detail fragment.
 */
package app.fragments

class HideLoadingAction(private val fragment: BowlDetailFragment) : () -> Unit {
    override fun invoke() = fragment.setSwipeEnabled(false)
}
