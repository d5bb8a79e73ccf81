package app.bowl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
Inflates a layout for [container] without attaching it and holds the resulting [View]
*/
class InflatedLayoutHolder(
	inflater: LayoutInflater,
	container: ViewGroup,
	layoutId: Int,

	) {

	/**
	 * Passing the container gives the root its layout params without attaching it; the caller adds
	 * the view.
	 */
	private val view: View =
		inflater.inflate(layoutId, container, false)

	/**
	Returns the inflated view
	*/
	fun getView(): View =
		view

}
