/*
 * Shows a badge the user has unlocked, with its name, article, colours, animation and texts, plus
 * a strip of earned badges and a bowl card. newInstance stores the badge in the arguments;
 * onViewCreated reads it back and passes it to BadgeUnlockedPresenter.showUnlockedBadge. The
 * BowlPageView methods then fill the views, which are found through findCachedView and kept in
 * viewCache until clearViews empties it.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.databinding.FragmentUnlockedBowlBadgeBinding
import app.explore.BadgeUnlockedPresenter
import app.support.BadgeStyle
import app.ui.base.BaseFragment
import app.ui.callback.BowlPageView
import app.util.getColorWithContext
import app.util.loadBowlIcon
import app.util.startsWithVowel
import com.airbnb.lottie.LottieAnimationView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserUnlockedBadges
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.EarnedBadgesView

class BadgeFragment : BaseFragment<BadgeUnlockedPresenter, FragmentUnlockedBowlBadgeBinding>(), BowlPageView {

    companion object {
        fun newInstance(bowl: UserUnlockedBadges): BadgeFragment {
            return BadgeFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onViewCreated.
                    putSerializable("com.vallevia.fishbowl.ui.fragments.user_unlocked_badge", bowl)
                }
            }
        }
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Searches the view tree only on a cache miss; null results are not cached, so they are looked
     * up again next time.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }

    override fun createViewModel() = BadgeUnlockedPresenter(this)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        FragmentUnlockedBowlBadgeBinding.inflate(inflater, container, false)

    override fun onViewReady() {

    }

    override fun showBowlPage(bowlData: ArrayList<BadgeStyle>?, bowlPosition: Int) {
        val earnedBadgesV = findCachedView(R.id.earned_bowls_v) as EarnedBadgesView
        // isNullOrEmpty smart-casts bowlData to non-null in the else branch. A null or empty list
        // hides the strip instead of binding it.
        if (bowlData.isNullOrEmpty()) {
            earnedBadgesV.visibility = View.GONE
        } else {
            earnedBadgesV.setEarnedBadges(bowlData, bowlPosition)
        }
    }

    override fun showBowlCard(bowl: BackendBowl) {
        ((findCachedView(R.id.bowl_cover_iv) as ImageView)).loadBowlIcon(bowl)
        (findCachedView(R.id.tv_bowl_name) as TextView).text = bowl.name
    }

    override fun showSelectedBowl(badgeData: BadgeStyle) {
        val badgeName = getString(badgeData.iconRes)
        val badgeNameView = findCachedView(R.id.tv_badge_name) as TextView
        val recognizedAsFontOrArticle = findCachedView(R.id.tv_recognized_as) as TextView
        badgeNameView.text = badgeName
        // The article follows the name's first letter: when startsWithVowel is true the text reads
        // "an", otherwise "a".
        val article = if (badgeName.startsWithVowel()) "an" else "a"
        recognizedAsFontOrArticle.text = getString(R.string.you_re_recognized_as_a, article)
        // The root background comes from textColorRes, and the name's text colour comes from
        // fillColorRes further down.
        view?.setBackgroundResource(badgeData.textColorRes)
        // A null label leaves the animation view unchanged; otherwise the animation file is loaded
        // from the assets path badges/<label>.
        badgeData.label?.let { label ->
            val animationView = findCachedView(R.id.lottie_animation) as LottieAnimationView
            animationView.setAnimation("badges/$label")
        }
        // Resolving the colour needs a context, so the name keeps its colour while the fragment is
        // detached.
        context?.let { context ->
            badgeNameView.setTextColor(getColorWithContext(badgeData.fillColorRes, context))
        }
        (findCachedView(R.id.tv_bowl_description) as TextView).setText(badgeData.descriptionRes)
        (findCachedView(R.id.tv_bowl_action) as TextView).setText(badgeData.actionRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments no badge is shown, because the presenter is never called.
        arguments?.let { args ->
            val badges = args.getSerializable("com.vallevia.fishbowl.ui.fragments.user_unlocked_badge") as UserUnlockedBadges
            viewModel?.showUnlockedBadge(badges)
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
