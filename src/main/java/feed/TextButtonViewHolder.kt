/*
 * Wires the textButton view's clicks to the onClick callback, which is read at click time, so it
 * can be set later or left null.
 */
package feed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevia.fishbowl.R.id as ViewIds

class TextButtonViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    var onClick: (() -> Unit)? = null

    init {
        view.findViewById<TextView>(ViewIds.textButton)?.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(v: View) {
        onClick?.invoke()
    }
}
