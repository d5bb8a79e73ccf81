/*
 * Shows one timer field, a number with a unit label, and the unit is chosen by an XML attribute.
 * The init block inflates the layout and maps the attribute to a TimerUnit. The label text and
 * value alpha are applied each time the view attaches to a window. setCurrentTime writes the
 * number and getCurrentTime parses it back, and ViewPresenter receives this view.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import app.bowl.TimerListener
import app.bowl.ViewPresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView

class TimerView(ctx: Context, attrs: AttributeSet) : BaseLinearPresenterView<ViewPresenter>(ctx, attrs), TimerListener {
	/**
	 * Each entry's timeUnit equals its ordinal, so the attribute indexes values() directly, and
	 * days and hours draw their value dimmer at 0.6 alpha.
	 */
	private enum class TimerUnit(val timeUnit: Int, val timeName: Int, val alpha: Float) {
		DAYS(0, R.string.days, 0.6f),
		HOURS(1, R.string.hours, 0.6f),
		MINUTES(2, R.string.minutes, 1f),
		SECONDS(3, R.string.seconds, 1f)
	}

	private var timerUnit = TimerUnit.DAYS

	init {
		LayoutInflater.from(ctx).inflate(R.layout.view_timer_view, this, true)
		val attributes = ctx.obtainStyledAttributes(attrs, R.styleable.TimerView)
		val tuInt = attributes.getInt(0, timerUnit.timeUnit)
		// An attribute value outside 0 to 3 throws here.
		timerUnit = TimerUnit.values()[tuInt]
		attributes.recycle()
	}

	override fun initView() = Unit

	override fun createPresenter(): ViewPresenter = ViewPresenter(this)

	fun setCurrentTime(time: Int) {
		findViewById<TextView>(ViewIds.timer_value_tv).text = time.toString()
	}

	/**
	 * toInt throws unless the text is an integer, as written by setCurrentTime.
	 */
	fun getCurrentTime(): Int = findViewById<TextView>(ViewIds.timer_value_tv)?.text
		?.toString()?.toInt() ?: 0

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		findViewById<TextView>(ViewIds.timer_unit_tv).apply {
			text = context.getString(timerUnit.timeName)
		}
		findViewById<TextView>(ViewIds.timer_value_tv).alpha = timerUnit.alpha
	}
}
