/*
 * Inflates an analytics overlay into this layout and wires its close, pin and copy buttons to
 * AnalyticsToggle. Each time a child is added, a fresh TickTimer is built that calls
 * AnalyticsToggle.hide(), and it is started only when the toggle is not in its expanded state.
 * logAnalyticsEvent grows the label text and keeps a copy for the copy button, while the pinned
 * and unpinned methods swap the pin label and start or cancel the timer.
 */
package app.bowl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.json.adapters.AppDate
import app.support.AnalyticsToggle
import app.support.TickTimer
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class AnalyticsPinView(ctx: Context, set: AttributeSet? = null) : ConstraintLayout(ctx, set) {

  /**
   * Only assigned in onViewAdded, so calling showUnpinnedState, showPinnedState or the close
   * handler before any child is added would hit an uninitialized lateinit property.
   */
  private lateinit var timer: TickTimer
  /**
   * Last text written by logAnalyticsEvent; it stays null until the first event, and the copy
   * button then sends an empty string.
   */
  private var analyticsText: String? = null

  init {
    // Inflating with attachToRoot adds children to this layout, which runs onViewAdded and builds
    // the timer.
    LayoutInflater.from(ctx).inflate(R.layout.view_analytics, this, true)
  }

  /**
   * Runs for every child added, so the timer and click listeners are rebuilt each time and an
   * earlier timer is cancelled before being replaced.
   */
  override fun onViewAdded(view: View?) {
    super.onViewAdded(view)
    if (::timer.isInitialized) timer.cancel()
    timer = TickTimer({
      AnalyticsToggle.hide()
    }, 10000)

    val isPinned = AnalyticsToggle.isExpandedState()
    if (isPinned) {
      val pin: TextView = findViewById(ViewIds.pinButton)
      pin.text = resources.getString(R.string.pinned)
    } else {
      timer.start()
      resources.getString(R.string.pin)
    }

    findViewById<ImageButton>(ViewIds.closeButton).setOnClickListener { view -> onUnpinClicked(view) }
    findViewById<TextView>(ViewIds.pinButton).setOnClickListener { view -> onPinClicked(view) }
    findViewById<TextView>(ViewIds.copyButton).setOnClickListener { view -> onCopyClicked(view) }
  }

  fun showUnpinnedState() {
    findViewById<TextView>(ViewIds.pinButton).text = resources.getString(R.string.unpin)
    timer.cancel()
  }

  fun logAnalyticsEvent(eventName: String, details: String) {
    // The label's current text is passed as the last format argument, so each new entry is
    // formatted together with everything logged before it.
    analyticsText = context?.getString(R.string.label_analytics, AppDate(System.currentTimeMillis()), eventName, details, findViewById<TextView>(ViewIds.analyticsLabel).text)
    findViewById<TextView>(ViewIds.analyticsLabel).text = analyticsText
  }

  fun showPinnedState() {
    findViewById<TextView>(ViewIds.pinButton).text = resources.getString(R.string.pin)
    timer.start()
  }

  private fun onUnpinClicked(view: View) {
    timer.cancel()
    AnalyticsToggle.hide()
  }

  private fun onPinClicked(view: View) {
    AnalyticsToggle.toggleExpanded()
  }

  private fun onCopyClicked(view: View) {
    AnalyticsToggle.logAnalytics(analyticsText ?: "")
  }
}
