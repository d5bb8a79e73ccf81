/*
 * Inflates its own layout on construction and fills the flexbox container inside it with one text
 * view per violation, each labeled from a string resource id.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import app.types.ReportReason as ViolationItem
import com.google.android.flexbox.FlexboxLayout

class ViolationSubtypeViews(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {
    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_violation_subtype, this,true)
    }

    // Looks up a child view by id, caching the result
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A stored null counts as a miss, so ids that were not found are looked up again on each
        // call.
        var v: View? = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    fun addViolations(violations: ArrayList<ViolationItem>) {
        for(v in violations) {
            val textView = LayoutInflater.from(context).inflate(R.layout.view_holder_violation, this, false) as TextView
            (findCachedView(ViewIds.flex_box_container_fl) as FlexboxLayout).addView(textView)
            // The title is parsed as an Int and used as a string resource id; a null title leaves
            // the inflated text as it is.
            v.title?.let { textView.setText(it.toInt()) }
        }
    }
}
