package app.view

import app.base2.BaseView

/**
 * A screen that joins a bowl through DraveTraPresenter and shows its progress meanwhile.
 */
interface BowlJoinView : BaseView {
    fun setLoading(loading: Boolean) = setProgressVisible(loading)
}
