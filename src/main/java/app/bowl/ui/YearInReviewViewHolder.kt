/*
 * Fills the top card of a year-in-review screen from a YearInReviewResponse: the award logo, an
 * avatar or initials, a percentile sentence, and the user's name on two lines.
 */
package app.bowl.ui

import app.databinding.YirUserTopBinding
import app.ui.holders.BindingViewHolder
import app.util.firstCharacter
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.YearInReviewResponse
import com.vallevia.fishbowl.model.defmodels.AwardDef

class YearInReviewViewHolder(private val binding: YirUserTopBinding) :
        BindingViewHolder<YearInReviewResponse, YirUserTopBinding>(binding) {

    override fun bind(model: YearInReviewResponse) {
        with(binding) {
            val logoImageResource = AwardDef.getLogo(model.awardType)
            // When AwardDef.getLogo returns -1, no image is loaded, so the logo view keeps
            // whatever it showed before.
            if (logoImageResource != -1) {
                topLogo.loadImage(logoImageResource, logoFitCenterOptions = { fitCenter() })
            }
            val initials = model.firstName.firstCharacter() + model.lastName.firstCharacter()
            userAvatar.loadAvatarOrInitials(model.profileUrl, initials)

            // The percentile gets a trailing percent sign before formatting, so 1 becomes "1%". It
            // is passed along with the award type and the industry name.
            inReviewText.text = root.context.getString(
                    R.string.you_are_in_the_top_1_d_of_smartest_contributors_in_consulting_on_fishbowl,
                    "${model.awardPercentile}%", model.awardType, model.industryName)

            userNameText.text = root.context.getString(R.string.first_last_name_two_line,
                    model.firstName, model.lastName)
        }
    }
}
