package app.view

import app.base2.BaseView

/**
 * The join request sheet as DraveTraJoinRequestPresenter drives it: one step at a time (note, custom
 * question, photo), then closed.
 */
interface JoinRequestView : BaseView {
    /** The progress state under the name the join presenter calls. */
    fun setLoading(loading: Boolean) = setProgressVisible(loading)
    fun onAddNoteClicked(mode: Int)
    fun onCustomQuestionClicked()
    fun onPhotoRequestClicked()
    fun dismiss()
}
