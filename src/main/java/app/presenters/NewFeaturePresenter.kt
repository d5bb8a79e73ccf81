package app.presenters

import app.postfeed.BasePresenter
import app.ui.chat.FragmentsView

/**
 * The what's-new screen. The app ships no feature pages of its own, so the screen shows its
 * welcome page with an empty pager behind it, whether it opens at app start or from settings.
 */
class NewFeaturePresenter(private val view: FragmentsView) : BasePresenter(view) {

    override fun onStart2() {}

    fun showNewFeatures(fromAppStart: Boolean) {
        view.showFragments(emptyArray())
        view.showWelcomePage(true)
    }
}
