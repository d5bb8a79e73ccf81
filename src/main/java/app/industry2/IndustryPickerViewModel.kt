/*
 * Drives a crowd picker. It loads crowds from the API and shows them as a list in which only the
 * crowd toggled last is expanded into its divisions. It also keeps a list of chosen crowds plus
 * one primary crowd. Clicks go through onIndustryClicked into toggleCrowdSelection, which rebuilds
 * the shown list from allIndustries, or into toggleDivisionSelection; both feed
 * updateSelectedCrowds, which edits the chosen list and sets or clears the primary. CrowdGroup
 * objects are shared and mutated in place (isSelected, selectedDivision). loadIndustries must run
 * before clicks, since every rebuild starts from allIndustries, and submitSelection hands the
 * result to the listener.
 */
package app.industry2

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.industry2.Industry.CrowdIndustry
import app.industry2.Industry.DivisionIndustry
import app.industry2.Industry.EmptyDivision
import app.support.StringUtils
import app.tracking.events.ScreenEvent
import app.util.ModelConverters
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class IndustryPickerViewModel(
    private val selectedIndustryId: String?, private val selectedDivisionName: String?,
    private val listener: IndustrySelectionListener, private val communityMode: Boolean = false,
    private val allowReselect: Boolean = true
) : StatusViewModel() {
    /**
     * Shown list: every crowd, plus DivisionIndustry rows and EmptyDivision spacers after the one
     * crowd being expanded.
     */
    private val mutableIndustries = MutableLiveData<List<Industry>>(emptyList())
    val industries: LiveData<List<Industry>> = mutableIndustries

    /**
     * Chosen crowds in selection order; a crowd with several divisions sits here with no
     * selectedDivision until one is picked.
     */
    private val mutableSelectedCrowds = MutableLiveData<List<CrowdGroup>>(emptyList())
    val selectedCrowds: LiveData<List<CrowdGroup>> = mutableSelectedCrowds

    /**
     * Flat crowd list from the last load; toggleCrowdSelection rebuilds the shown list from it,
     * and indexOfIndustry searches it.
     */
    private var allIndustries: List<Industry> = emptyList()

    /**
     * Set automatically to the first crowd that becomes settled (a division picked or exactly one
     * division), or directly through setPrimaryCrowd.
     */
    private val mutablePrimaryCrowd = MutableLiveData<CrowdGroup?>(null)
    val primaryCrowd: LiveData<CrowdGroup?> = mutablePrimaryCrowd

    val subtitleRes
        @StringRes get() = if (communityMode) R.string.by_participating_in_the_right_communities_you_can_get_helpful_advices_from_colleagues_and_coworkers else R.string.you_can_select_one_primary_and_multiple_secondary_industries

    val titleRes
        @StringRes get() = if (communityMode) R.string.choose_your_industry_division else R.string.what_s_your_primary_industry

    /**
     * The screen view is tracked once per view-model instance.
     */
    init {
        ScreenEvent.forScreen(AnalyticsEvent.CROWD_SELECTION).track()
    }

    fun loadIndustries() {
        buildRequest<List<CrowdGroup>> {
            submit(getFishbowlAPI().crowds)
            // On success, replaces both lists; then, if an initial industry id was given, selects
            // that crowd and, when its named division exists, picks that division too.
            onNext = { crowds ->
                allIndustries = crowds.map { CrowdIndustry(it) }
                mutableIndustries.value = allIndustries
                if (selectedIndustryId != null) {
                    // Inside this block, this is the matching crowd, or null when the id is not
                    // found; the division lookup is skipped when no division name was passed.
                    with(
                        mutableIndustries.value?.firstOrNull { it.industryId == selectedIndustryId }
                            ?.let { (it as? CrowdIndustry)?.crowd }
                    ) {
                        val division = this
                            ?.takeIf { selectedDivisionName != null }
                            ?.divisions
                            ?.firstOrNull { it.name == selectedDivisionName }
                        // Expands and selects the crowd; a single-division crowd is also settled
                        // here and may become primary.
                        this?.let { toggleCrowdSelection(it) }
                        // toggleDivisionSelection only searches the shown list, so it must follow
                        // the expanding toggle; the crowd stays in selectedCrowds after the
                        // collapse because it now has a selectedDivision.
                        if (division != null && this != null && this.divisions.size > 1) {
                            // selects the division, then collapses the crowd's division list
                            toggleDivisionSelection(division)
                            toggleCrowdSelection(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Index into allIndustries, not the shown list, so expanded division rows do not shift it; -1
     * when absent.
     */
    fun indexOfIndustry(industryId: String): Int = allIndustries.indexOfFirst { it.industryId == industryId }

    fun onIndustryClicked(industry: Industry) {
        when (industry) {
            is CrowdIndustry -> {
                // With allowReselect true, clicking the preselected crowd is ignored; with it
                // false, every crowd click toggles.
                if (industry.crowd.id != selectedIndustryId || !allowReselect)
                    toggleCrowdSelection(industry.crowd)
            }
            is DivisionIndustry -> toggleDivisionSelection(industry.division)
            else -> Unit
        }
    }

    fun submitSelection() {
        // True when every settled chosen crowd is the primary; also true when none is settled,
        // since all() of an empty list is true, and false when the chosen list is null.
        val isPrimarySecondary = mutableSelectedCrowds.value
            ?.filter { it.divisions.size <= 1 || it.selectedDivision != null }
            ?.all { it.id == mutablePrimaryCrowd.value?.id }
            ?: false

        val primary = mutablePrimaryCrowd.value

        // Example: no primary and only an unsettled multi-division crowd chosen gives an empty
        // filtered list, so the message is shown and the listener is not called.
        if (StringUtils.isNullOrEmpty(primary?.id) && isPrimarySecondary) {
            showMessage(R.string.other_industry_error_dialog_title)
            return
        }

        // The primary goes first, then the other chosen crowds in order, skipping any with the
        // primary's id; the primary is added even if it is not in the chosen list.
        val crowds = ArrayList<CrowdGroup>()
        primary?.let { crowds.add(it) }
        mutableSelectedCrowds.value?.forEach {
            if (it.id != primary?.id) crowds.add(it)
        }
        listener.onCrowdsSelected(crowds)
    }

    /**
     * Not checked against the chosen list.
     */
    fun setPrimaryCrowd(crowd: CrowdGroup?) {
        mutablePrimaryCrowd.value = crowd
    }

    //region Helpers

    private fun autoSelectPrimary(crowd: CrowdGroup?) {
        // Only fills an empty primary, and only with a settled crowd.
        if (mutablePrimaryCrowd.value == null && (crowd?.selectedDivision != null || crowd?.divisions?.size == 1)) {
            mutablePrimaryCrowd.value = crowd
        }
    }

    private fun clearPrimaryIfMatches(crowd: CrowdGroup?) {
        if (mutablePrimaryCrowd.value != null && mutablePrimaryCrowd.value?.id == crowd?.id) {
            mutablePrimaryCrowd.value = null
        }
    }

    private fun toggleCrowdSelection(toggled: CrowdGroup) {
        // Rebuilds the shown list from allIndustries, so any crowd expanded earlier is collapsed;
        // a null current value stays null.
        mutableIndustries.value = mutableIndustries.value?.toMutableList()?.apply {
            clear()
            allIndustries.forEachIndexed { i, industry ->
                add(industry)
                if (industry is CrowdIndustry) {
                    if (toggled.id == industry.industryId) {
                        val size = industry.crowd.divisions.size
                        // isSelected is read before it is flipped below, so division rows appear
                        // only on the unselected-to-selected toggle.
                        if (!industry.crowd.isSelected && size > 1) { // adds divisions when the crowd gets selected
                            industry.crowd.divisions.forEach { add(DivisionIndustry(toggled.id, it)) }
                            val lastIndustry = allIndustries.lastIndex == i
                            // Spacers keep the row count even. Example: a crowd with 3 divisions
                            // that is not last adds 3 rows plus one spacer.
                            if (industry.crowd.divisions.size % 2 != 0 && !lastIndustry
                            ) { // add empty space after division to keep them even
                                add(EmptyDivision())
                            }
                            // For the last crowd, i + size + 1 is the total row count; e.g. i = 5
                            // and size = 3 give 9, so one spacer makes 10.
                            if (lastIndustry && (i + size + 1) % 2 != 0) { // is last industry and has extra empty space
                                add(EmptyDivision())
                            }
                        }

                        industry.crowd.isSelected = !industry.crowd.isSelected
                        // Tracking reads the primary before updateSelectedCrowds can auto-set it
                        // for this crowd.
                        trackSelection(industry, industry.crowd.isSelected)
                        updateSelectedCrowds(industry)
                    } else {
                        // Every other crowd is collapsed; one that has several divisions but none
                        // picked is also dropped from the chosen list.
                        if (industry.crowd.isSelected && industry.crowd.selectedDivision == null) {
                            if ((industry.crowd.divisions?.size ?: 0) > 1) {
                                removeCrowdFromSelected(industry)
                            }
                        }
                        industry.crowd.isSelected = false
                    }
                }
            }
        }
    }

    private fun toggleDivisionSelection(toggled: CrowdGroup.Division) {
        // Only DivisionIndustry rows currently shown can match, so the parent crowd must be
        // expanded; the list itself is re-posted unchanged.
        mutableIndustries.value = mutableIndustries.value?.toMutableList()?.apply {
            forEach { industry ->
                if (industry is DivisionIndustry && toggled.id == industry.industryId) {
                    updateSelectedCrowds(industry)
                }
            }
        }
    }

    private fun removeCrowdFromSelected(industry: CrowdIndustry) {
        industry.crowd.isSelected = false
        mutableSelectedCrowds.value = mutableSelectedCrowds.value?.toMutableList()?.apply {
            val foundIndex = indexOfFirst { it.id == industry.industryId }
            if (foundIndex >= 0) removeAt(foundIndex)
        }
    }

    /**
     * Edits a copy of the chosen list and posts it; a null list stays null.
     */
    private fun updateSelectedCrowds(industry: Industry) {
        mutableSelectedCrowds.value = mutableSelectedCrowds.value?.toMutableList()?.apply {
            when (industry) {
                is CrowdIndustry -> {
                    val foundIndex = indexOfFirst { it.id == industry.industryId }
                    with(industry.crowd) {
                        if (divisions.size == 1) {
                            // set selected division if crowd has one division
                            selectedDivision = divisions.single()
                        }
                        when {
                            // Not chosen yet: the crowd is added, and a single-division crowd may
                            // become primary.
                            foundIndex < 0 -> {
                                if (divisions.size == 1) autoSelectPrimary(this)
                                add(this)
                            }
                            // Chosen and settled: a single-division crowd is removed as a
                            // deselect, while a multi-division crowd with a picked division stays,
                            // which is why collapsing it keeps the choice.
                            selectedDivision != null -> {
                                if (divisions?.size == 1) { // remove crowd from selected with one division
                                    removeAt(foundIndex)
                                    clearPrimaryIfMatches(this)
                                }
                            }
                            else -> {
                                // Chosen but unsettled: removed, and cleared as primary if it was.
                                removeAt(foundIndex)
                                clearPrimaryIfMatches(this)
                            }
                        }
                    }
                }
                is DivisionIndustry -> {
                    // The parent crowd is looked up in allIndustries by crowdId; nothing happens
                    // if it is missing.
                    allIndustries.firstOrNull { it.industryId == industry.crowdId }
                        ?.let { it as? CrowdIndustry }
                        ?.let { crowdIndustry ->
                            crowdIndustry.crowd.apply {
                                val foundIndex = indexOfFirst { it.id == crowdIndustry.industryId }
                                // Clicking the already picked division clears it; any other
                                // division replaces it.
                                selectedDivision = if (selectedDivision?.id != industry.division.id) industry.division else null
                                // The old entry is removed and the primary is cleared if it was
                                // this crowd; autoSelectPrimary then restores it while a division
                                // is picked. Example: unpicking the primary crowd's division, out
                                // of three, leaves no primary.
                                if (foundIndex > -1) {
                                    removeAt(foundIndex)
                                    clearPrimaryIfMatches(this)
                                }
                                autoSelectPrimary(this)

                                // Inserted at the old index, keeping the crowd's position in the
                                // chosen list.
                                add(foundIndex, ModelConverters.gsonCopy(this, CrowdGroup::class.java))
                                // Tracked after the primary is updated, unlike crowd toggles.
                                trackSelection(industry, selectedDivision != null)
                            }
                        }
                }
                else -> Unit
            }
        }
    }

    /**
     * A row is tagged secondary only when a primary exists and the row's crowd is not it; e.g.
     * with primary A, selecting crowd B logs CROWD_SECONDARY, and with no primary it logs CROWD.
     */
    private fun trackSelection(industry: Industry, selected: Boolean) {
        val primaryCrowdId = mutablePrimaryCrowd.value?.id
        val primaryCrowdSelected = mutablePrimaryCrowd.value != null

        val data: Pair<String, AnalyticsProperty>? = when (val ind = industry) {
            is CrowdIndustry -> Pair(
                ind.crowd.name,
                if (ind.crowd.id != primaryCrowdId && primaryCrowdSelected) AnalyticsProperty.CROWD_SECONDARY else AnalyticsProperty.CROWD
            )
            is DivisionIndustry -> Pair(
                ind.division.name,
                if (ind.crowdId != primaryCrowdId && primaryCrowdSelected) AnalyticsProperty.DIVISION_SECONDARY else AnalyticsProperty.DIVISION
            )
            else -> null
        }

        // EmptyDivision rows give null data, so nothing is sent.
        data?.let {
            AnalyticsEventBuilder().apply {
                properties().setItemType(it.second)
                    .putString(AnalyticsProperty.ITEM_NAME, it.first)
                    .setScreen(AnalyticsEvent.CROWD_SELECTION)

                send(
                    if (selected) AnalyticsEvent.SELECT else AnalyticsEvent.DESELECT
                )
            }
        }
    }
    //endregion
}
