/*
 * Supplies the onboarding pages to a ViewPager, one inflated view per OnboardingPage constant.
 * Each page view is added to the container, returned as its own key and removed when the pager
 * destroys it. Each page's next button reports either a page action or completion.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.PagerAdapter
import com.vallevia.fishbowl.R.id.LTCT_NEXT_BTN
import com.vallevia.fishbowl.R.id.LTC_NEXT_BTN
import com.vallevia.fishbowl.R.id.LTH_NEXT_BTN
import app.util.setOnDebouncedClickListener
import app.onboarding.OnboardingPage

class TutorialPagerAdapter : PagerAdapter() {
    var onDoneListener: (() -> Unit)? = null

    var onPageActionListener: ((Int) -> Unit)? = null

    /**
     * Positions 0 and 1 pass their index to onPageActionListener, and position 2 calls
     * onDoneListener. Any other position, or a layout without the expected button id, gets no
     * click handler.
     */
    private fun bindNextButton(v: View, position: Int) {
        when (position) {
            0 -> {
                v.findViewById<AppCompatButton>(LTH_NEXT_BTN)?.setOnDebouncedClickListener {
                    onPageActionListener?.invoke(position)
                }
            }

            1 -> {
                v.findViewById<AppCompatButton>(LTC_NEXT_BTN)?.setOnDebouncedClickListener {
                    onPageActionListener?.invoke(position)
                }
            }

            2 -> {
                v.findViewById<AppCompatButton>(LTCT_NEXT_BTN)?.setOnDebouncedClickListener {
                    onDoneListener?.invoke()
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key returned by instantiateItem is the page view itself, so it can be removed from
        // the container directly.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = OnboardingPage.values().size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val current = OnboardingPage.values()[position]
        return LayoutInflater.from(container.context)
            .inflate(current.layoutId, container, false)
            .also {
                container.addView(it)
                bindNextButton(it, position)
            }
    }

    /**
     * A plain equality check is enough because instantiateItem returns the view as its own key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
