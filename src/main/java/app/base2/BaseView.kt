/*
 * Contract shared by base screens for progress, back, listeners and context.
 */
package app.base2

import android.content.Context

interface BaseView {

    fun setProgressVisible(progressVisible: Boolean)

    fun onBackPressed()

    fun bindListeners()

    fun getSafeContext(): Context?
}
