package app.ui.chat

import app.base.BaseView

interface UserCompanyMentionsView: BaseView {
    /**
     * The checked state is pushed from outside, never read back.
     */
    fun setChecked(checked: Boolean) {}

    /** Touches stay with the list while a page loads. */
    fun setLoading(disable: Boolean)

    fun setRefreshing(refreshing: Boolean)
}
