/*
 * Immutable, serializable response grouping discovery lists: suggested posts, several BackendBowl
 * lists, bowl categories and SelroVioModel items. Every list is nullable, so callers must handle
 * each absent section on its own.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import java.io.Serializable

data class DiscoveryModulesResponse(
        val suggestedPosts: List<PostModel>?,
        val garbeFen: List<BackendBowl>?,
        val trendingBowls: List<BackendBowl>?,
        val bowlCategories: List<BowlCategory>?,
        val suggestedCoworkersBowls: List<BackendBowl>?,
        val suggestedTitleBowl: List<BackendBowl>?,
        val suggestedPracticeAreaBowls: List<BackendBowl>?,
        val newBowls: List<BackendBowl>?,
        val jalsaLia: List<SelroVioModel>?
): Serializable {
}
