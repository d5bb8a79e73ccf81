package views

import app.base.BaseView

/**
 * The crop screen, which returns the cropped image's file path to its caller; null when nothing
 * was cropped.
 */
interface CropImageContract : BaseView {
    fun finishWithResult(path: String?)
}
