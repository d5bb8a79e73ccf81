package focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Takes the input focus away from [view] and its children and closes the keyboard it opened.
 */
fun releaseFocus(view: View) {
    view.clearFocus()
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}
