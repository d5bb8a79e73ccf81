/*
 * Shows a Compose scroll-to-top button once a RecyclerView or NestedScrollView has scrolled far
 * enough, and scrolls it back to the top when tapped. setupScrolling has to run first: it finds
 * the app bar, hides the button, installs its content and attaches the scroll listener. Both
 * listeners send their result through setVisible, which also stores the flag so restoreVisibility
 * can apply it again later. When registered as a lifecycle observer, onDestroy drops the view
 * references.
 */
package com.vallevia.fishbowl.ui.util

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.core.view.ScrollingView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.ui.components.ScrollToTop as ScrollToTopButton
import components.Container as PollContainerView

class ScrollManager : DefaultLifecycleObserver {

  // The view is shown once the content has scrolled past 1.1 screen heights.
  private val scrollThreshold: Int by lazy { ((composeView?.resources?.displayMetrics?.heightPixels ?: 1000) * 1.1f).toInt() }
  /**
   * RecyclerView passes only per-event deltas to onScrolled, so the position is summed here.
   */
  private var scrollOffset = 0
  private var composeView: ComposeView? = null
  private var appBarLayout: AppBarLayout? = null
  private var scrollCallback: (() -> Unit)? = null
  /**
   * Last requested visibility, applied again by restoreVisibility.
   */
  private var visible = false


  private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // Clamped at zero, so an offset of 50 with dy of -80 becomes 0 rather than -30.
      scrollOffset = maxOf(0, scrollOffset + dy)
      setVisible(scrollOffset > scrollThreshold)
    }
  }

  /**
   * NestedScrollView reports an absolute scrollY, so nothing is accumulated.
   */
  private val nestedScrollListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
    setVisible(scrollY > scrollThreshold)
  }

  private fun findAppBarLayout(view: View): AppBarLayout? {
    // Takes the nearest CoordinatorLayout ancestor and then its first direct AppBarLayout child.
    // It returns null if either one is missing.
    val coordinator = view.ancestors.filterIsInstance<CoordinatorLayout>().firstOrNull() ?: return null
    return coordinator.children.filterIsInstance<AppBarLayout>().firstOrNull()
  }

  private fun setVisible(visible: Boolean) {
    this.visible = visible
    composeView?.isVisible = visible
  }

  private fun scrollToTop(scrollingView: ScrollingView) {
    when (scrollingView) {
      is RecyclerView -> scrollingView.smoothScrollToPosition(0)
      is NestedScrollView -> scrollingView.fullScroll(View.FOCUS_UP)
    }
    // Re-expands a collapsed app bar so the toolbar shows again at the top. It does nothing when
    // no app bar was found.
    appBarLayout?.setExpanded(true)
  }

  private fun attachScrollListener(scrollingView: ScrollingView) {
    when (scrollingView) {
      is RecyclerView -> {
        // Removing before adding keeps a repeated setupScrolling on the same list from registering
        // the listener twice and counting each dy twice.
        scrollingView.removeOnScrollListener(recyclerScrollListener)
        scrollingView.addOnScrollListener(recyclerScrollListener)
      }
      is NestedScrollView -> {
        // This setter replaces any listener set earlier.
        scrollingView.setOnScrollChangeListener(nestedScrollListener)
      }
    }
  }

  fun restoreVisibility() {
    setVisible(visible)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    composeView = null
    appBarLayout = null
  }

  fun setScrollCallback(callback: (() -> Unit)?) {
    scrollCallback = callback
  }

  fun setupScrolling(composeView: ComposeView, scrollingView: ScrollingView) {
    appBarLayout = findAppBarLayout(composeView)
    composeView.apply {
      isVisible = false
      // The button's composition is disposed when the view tree's lifecycle is destroyed.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        PollContainerView {
          ScrollToTopButton {
            // The list is heading back to the top, so the summed offset starts again from zero.
            scrollOffset = 0
            setVisible(composeView.scrollY > scrollThreshold)
            scrollToTop(scrollingView)
          }
        }
      }
    }
    this.composeView = composeView
    attachScrollListener(scrollingView)
  }

}
