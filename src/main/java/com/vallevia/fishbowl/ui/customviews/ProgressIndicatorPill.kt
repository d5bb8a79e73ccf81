package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.math.MathUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

/**
 * A rounded pill whose fill width shows progress as a percentage of the background's width.
 */
abstract class ProgressIndicatorPill<T> : LinearLayout {

    /**
     * Id to [View] mapping of all views that exist within this view.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Optional listener that can be used to receive any click events.
     */
    var onViewClicked: (() -> Unit)? = null

    /** Shows [model]. */
    abstract fun bind(model: T)

    /** Text of the part already reached, [total] being its count. */
    abstract fun formatUserCount(total: Int): String

    /** Text of the whole, [total] being its count. */
    abstract fun formatEmployeeCount(total: Int): String

    /**
     * The layout is inflated into this view, so the child ids resolve through findCachedView.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(ctx)
            .inflate(R.layout.view_progress_indicator_pill, this, true)
    }

    /**
     * Method for finding an cached version of an nested child [View].
     *
     * @return Cached [View].
     */
    fun findCachedView(viewId: Int): View? {
        // Only found views are cached. A missing id is looked up again on each call.
        var view: View? = this.viewCache[viewId]
        if (view == null) {
            view = this.findViewById<View>(viewId)
            if (view != null) {
                this.viewCache[viewId] = view
            }
        }

        return view
    }

    /**
     * Sets the progress indicator's progress width using the supplied arguments.
     *
     * @param divisor Current progress value (eg. a certain step).
     * @param result Total value that represents the full progress.
     */
    protected fun setProgress(divisor: Int, result: Int) {
        // A zero value on either side gives 0%, which avoids dividing by zero. For example, 3 of 4
        // gives 75.
        val percentage: Int =
            if (divisor != 0 && result != 0) {
                MathUtils.roundToInt(divisor.toFloat() * 100F / result)

            } else {
                0
            }

        // The width is read when this runs, after layout, since before that it is 0.
        fun updateWidth() {
            val bg_pill_width: Int = (this.findCachedView(ViewIds.progress_background_cv) as CardView)
                .width

            // This throws if the fill view is missing from the layout.
            this.findCachedView(ViewIds.progress_fill_view)!!.also { completed_view ->
                val new_lp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                    (bg_pill_width * percentage) / 100,
                    -1
                )

                completed_view.setLayoutParams(new_lp)
            }
        }

        // The update is posted so the background has been measured. A later call's post runs after
        // an earlier one, so the last value wins.
        this.findCachedView(ViewIds.progress_fill_view)!!.also { completed_view ->
            completed_view.post { updateWidth() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Setup click listener
        this.setOnClickListener { view ->
            this.handleClick(view)
        }
    }

    /**
     * Handles a click event inside this view.
     */
    private fun handleClick(view: View) {
        // With no listener set, a click does nothing.
        this.onViewClicked?.invoke()
    }
}
