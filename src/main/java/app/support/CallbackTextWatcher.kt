/*
 * Adapts TextWatcher to optional lambdas: each of the three callbacks passes its arguments, in the
 * order TextWatcher gives them, to the matching constructor lambda, and does nothing when that
 * lambda is null.
 */
package app.support

import android.text.Editable
import android.text.TextWatcher

class CallbackTextWatcher(
    private val onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
    private val afterTextChanged: ((Editable?) -> Unit)? = null,
    private val beforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }
}
