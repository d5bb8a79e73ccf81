/*
 * Declares a BasePresenter subclass whose onStart2 override does nothing.
 */
package app.base

import app.postfeed.BasePresenter

class ConfirmEmailViewModel(

) : BasePresenter() {

    override fun onStart2() {

    }
}
