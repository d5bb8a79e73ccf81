/*
 * Plain view holder that wraps a row view and binds no data.
 */
package app.bowl.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BlankViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
