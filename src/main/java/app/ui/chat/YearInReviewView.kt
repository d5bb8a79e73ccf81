package app.ui.chat

import android.graphics.Bitmap
import app.base.BaseView
import app.list.SerializableBase

interface YearInReviewView: BaseView {
    /**
     * Nullable return: callers must handle a missing QR bitmap.
     */
    fun getQrCode():Bitmap?

    fun showShareTargets(targets: ArrayList<SerializableBase>, name: String)
}
