package views

/**
 * A tutorial sheet, closed once its presenter has tracked it as shown.
 */
interface TutorialView {
    fun onFinishRequested()
}
