/*
 * Wraps a row view and adds no binding logic of its own.
 */
package app.bowl.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SeeAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
