package app.ui.chat

import android.graphics.Bitmap
import app.base.BaseView
import app.list.SerializableBase

interface YearInReviewView: BaseView {
    /**
     * Nullable return: callers must handle a missing bitmap.
     */
    fun captureShareImage():Bitmap?

    fun showYearInReviewItems(items: ArrayList<SerializableBase>, type: String)

    fun loadTwitterIcon()

    fun loadInstagramIcon()
}
