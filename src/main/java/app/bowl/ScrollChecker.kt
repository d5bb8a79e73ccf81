package app.bowl

import android.view.View
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

/**
Implements interface to check which scroll directions are possible for the given [View]

@param scrolView the view to check
@param scrollDirection direction to check; null behaves like vertical
*/
class ScrollChecker(
	private val scrolView: View,
	private val scrollDirection: ScrollDirection?,

): IOverScrollDecoratorAdapter {

	/**
	 * Returns the negation: true when the view cannot scroll further in that direction. With TOP
	 * this is always false.
	 */
	override fun isInAbsoluteEnd(): Boolean =
		!when(scrollDirection) {

			ScrollDirection.BOTTOM ->
				scrolView.canScrollVertically(1)

			ScrollDirection.TOP ->
				true

			ScrollDirection.HORIZONTAL ->
				scrolView.canScrollHorizontally(1)

			else ->
				scrolView.canScrollVertically(1)
		}

	/**
	 * BOTTOM always yields false. TOP, VERTICAL, LEFT, RIGHT and null check vertical upward
	 * scrolling.
	 */
	override fun isInAbsoluteStart(): Boolean =
		!when(scrollDirection) {

			ScrollDirection.BOTTOM ->
				true

			ScrollDirection.HORIZONTAL ->
				scrolView.canScrollHorizontally(-1)

			else ->
				scrolView.canScrollVertically(-1)
		}

	override fun getView(): View =
		scrolView

	/**
	 * LEFT and RIGHT have no branch of their own and fall through to the vertical checks.
	 */
	enum class ScrollDirection {
		VERTICAL,
		TOP,
		BOTTOM,
		HORIZONTAL,
		LEFT,
		RIGHT
	}
}
