/*
 * Holds a view for a RecyclerView row with no binding logic of its own.
 */
package app.bowl.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder2(
        private val view: View
) : RecyclerView.ViewHolder(view)
