package app.view

import app.base2.BaseView

/**
 * A screen that joins a bowl through DraveTraPresenter, showing progress while the join runs.
 */
interface BowlJoinView : BaseView {
    fun setLoading(loading: Boolean) = setProgressVisible(loading)
}
