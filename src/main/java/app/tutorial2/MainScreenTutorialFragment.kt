/*
 * Runs a two-step tutorial overlay on the main screen, showing one step view at a time. Once the
 * view exists, the fragment finds both step views by id, hides them in turn and gives each a
 * delegate that advances to the next. Finishing the last step, or having no steps, tells
 * MainScreenActivity the tutorial is finished. Each step shown sends one analytics screen event,
 * and step views are looked up through a per-view cache that is emptied when the view is
 * destroyed.
 */
package app.tutorial2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews.MainScreenTutorialBowlsView
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews.MainScreenTutorialIndustryFeedView
import com.vallevia.fishbowl.views.tutorials.mainScreenTutorial.contentViews.TutorialContentView
import app.tracking.events.ScreenEvent

class MainScreenTutorialFragment : Fragment() {

    /**
     * Stays null until onViewCreated fills it.
     */
    private var steps: MutableList<TutorialContentView<*>>? = null
    private var currentIndex = 0

    /**
     * Maps view id to the view found, so each id is searched in the hierarchy only once.
     */
    val viewCache = mutableMapOf<Int, View>()

    private fun createSteps(): ArrayList<TutorialContentView<*>> {
        val steps = ArrayList<TutorialContentView<*>>()
        // The layout must hold both ids with these exact view types, because the cast fails on
        // null or on any other type.
        steps.add(findViewCached(ViewIds.industryFeedTutorialView) as MainScreenTutorialIndustryFeedView)
        steps.add(findViewCached(ViewIds.bowlsTutorialView) as MainScreenTutorialBowlsView)
        return steps
    }

    private fun closeTutorial() {
        (activity as MainScreenActivity?)?.onTutorialFinished()
    }

    private fun showNextStep() {
        val stepsList = steps
        if (stepsList.isNullOrEmpty()) {
            closeTutorial()
            return
        }

        // With two steps, size - 2 is 0: from index 0 the tutorial moves on to index 1, and from
        // index 1 it hides that step and closes.
        if (currentIndex > stepsList.size - 2) { // last step reached
            stepsList[currentIndex].visibility = View.GONE
            closeTutorial()
            return
        }

        stepsList[currentIndex].visibility = View.GONE
        currentIndex++
        stepsList[currentIndex].visibility = View.VISIBLE
        trackStep(currentIndex)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_screen_tutorial, container, false)
    }
    fun findViewCached(viewId: Int): View? {
        viewCache[viewId]?.let { return it }

        // Returns null while the fragment has no view or the id is missing, and a null result is
        // never cached.
        val view = view?.findViewById<View>(viewId) ?: return null
        viewCache[viewId] = view
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so they are dropped here and found
        // again after the next onCreateView.
        viewCache.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreateView because findViewCached needs the fragment's view
        // to exist.
        steps = createSteps().toMutableList()

        steps?.forEach { step ->
            step.setDelegate {
                showNextStep()
            }
        }

        // Start at first step
        steps?.get(0)?.visibility = View.VISIBLE
        trackStep(0)
    }

    private fun trackStep(index: Int) {
        val stepsList = steps
        if (stepsList.isNullOrEmpty()) return

        val step = stepsList[index]
        // The event is chosen by the step's type, and any other step type sends nothing.
        val event = when (step) {
            is MainScreenTutorialIndustryFeedView -> AnalyticsEvent.TUTORIAL_FEED_INTRO
            is MainScreenTutorialBowlsView -> AnalyticsEvent.TUTORIAL_BOWL_INTRO_1
            else -> null
        }

        event?.let {
            ScreenEvent.forScreen(it).send()
        }
    }
}
