package app.ui.chat

import app.base.BaseView
import app.tabs.HomeTab
import com.airbnb.lottie.LottieAnimationView

/**
 * The home screen, as its presenter (HomePresenter) drives it: the bottom bar's tabs and badges and
 * the checklist button with its animations.
 */
interface MainScreenView : BaseView {
    fun selectTab(homeTab: HomeTab, delayMs: Long)

    fun openComposeBowl(specificBowlId: String?)

    fun showFabTooltip()

    fun getChecklistTooltipAnimation(): LottieAnimationView

    fun getChecklistConfettiAnimation(): LottieAnimationView

    fun setTooltipVisibility(isVisible: Int)

    fun setMeTabBadge(isVisible: Boolean)

    fun resetBottomNavigation()
}
