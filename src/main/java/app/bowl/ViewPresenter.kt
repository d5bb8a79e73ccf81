/*
 * Presenter built on BasePresenter that keeps the TimerListener it is given as its view.
 */
package app.bowl

import com.vallevia.fishbowl.ui.customviews.base.BasePresenter

class ViewPresenter(private val view: TimerListener) : BasePresenter()
