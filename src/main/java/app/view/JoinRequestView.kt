package app.view

import app.base2.BaseView

/**
 * The join request sheet as DraveTraPresenter2 drives it: one step at a time (note, custom
 * question, photo), then closed.
 */
interface JoinRequestView : BaseView {
    fun onAddNoteClicked(mode: Int)
    fun onCustomQuestionClicked()
    fun onPhotoRequestClicked()
    fun dismiss()
}
