package education

import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.json.adapters.AppDate
import app.support.Debouncer
import app.support.TickTimer
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.EducationData
import com.vallevia.fishbowl.model.EducationSubjectMatter
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class EducationDegreeViewModel(
  private var degrees: List<Degree>,
  private val listener: EducationListener,
  private val educationData: EducationData? = null
) : StatusViewModel() {

  // Track whether degree field has focus
  private var degreeFocused = false
  // Track the number of focus changes of the degree field
  private var degreeFocusCount = 0

  // The degree dropdown search UI information
  private val degreeNamesSource = MutableLiveData<Array<String>>()
  val degreeNames: LiveData<Array<String>> = degreeNamesSource
  private val degreeSearchTask = Debouncer<String>()

  private val subjectSearchTask = Debouncer<String>()

  // Subject matter search
  // List of results for primary subject
  private var subjectNames: List<String> = mutableListOf()
  private val subjectModelsSource = MutableLiveData<List<UiModel>>()
  val subjectModels: LiveData<List<UiModel>> = subjectModelsSource

  // Dual subject matter search
  // List of results for dual subject
  private var dualSubjectNames: List<String> = mutableListOf()
  private var dualSubjectFocused = false
  private var dualSubjectFocusCount = 0
  private val dualSubjectModelsSource = MutableLiveData<List<UiModel>>()
  val dualSubjectModels: LiveData<List<UiModel>> = dualSubjectModelsSource

  // Calendar picker related data
  val months = DateFormatSymbols(Locale.US).months
  /**
   * Twelve consecutive years starting at the current one, so index 0 is this year; a stored
   * graduation year outside this window leaves no calendar selection.
   */
  val years = Array(12) { (Calendar.getInstance().get(Calendar.YEAR) + it).toString() }

  // Focus state for the primary subject field
  private val subjectInputFocusState = MutableLiveData(false)
  val subjectInputFocusStateLive: LiveData<Boolean> = subjectInputFocusState

  // Focus state for the dual subject field
  private val dualSubjectInputFocusState = MutableLiveData(false)
  val dualSubjectInputFocusStateLive: LiveData<Boolean> = dualSubjectInputFocusState

  // Selected degree
  private val selectedDegree = MutableLiveData<Degree?>()
  val selectedDegreeLive: LiveData<Degree?> = selectedDegree
  private val graduationDateText = MutableLiveData<String?>()
  val graduationDateTextLive: LiveData<String?> = graduationDateText
  private val loadingState = MutableLiveData(false)
  val loadingStateLive: LiveData<Boolean> = loadingState
  private val graduationDateEmpty = MutableLiveData(false)
  val graduationDateEmptyLive: LiveData<Boolean> = graduationDateEmpty

  // Live data containing the current subject input field data
  private val subjectInput = MutableLiveData<SubjectMatterField?>()
  val subjectInputLive: LiveData<SubjectMatterField?> = subjectInput

  // Live data containing the current dual subject input field data
  private val dualSubjectInput = MutableLiveData<SubjectMatterResources?>(null)
  val dualSubjectInputLive: LiveData<SubjectMatterResources?> = dualSubjectInput

  // Current index of the selected month. Null if no calendar selection.
  private val selectedMonthIndex = MutableLiveData<Int>()
  val selectedMonthIndexLive: LiveData<Int> = selectedMonthIndex

  // Current index of the selected year. Null if no calendar selection.
  private val selectedYearIndex = MutableLiveData<Int>()
  val selectedYearIndexLive: LiveData<Int> = selectedYearIndex

  init {
    ScreenEvent.forScreen(AnalyticsEvent.OB_STUDENT_DETAILS).track()

    educationData?.let {
      populateFromData(it)
    }

    // Load the degree names after a short delay
    val t = TickTimer({ // Fetch degrees from API if none are known
      if (degrees.isNotEmpty()) {
        degreeNamesSource.value = degrees.map { it.name }.toTypedArray()
      } else {
        searchDegrees("")
      }
    }, 100)
    t.start()
  }

  private fun populateFromData(data: EducationData) {
    data.degree?.let {
      selectedDegree.value = it

      // For a "Doctorate" degree the fields are stored shifted: the primary field holds
      // doctorateType and the dual field holds subjectMatter. saveEducation writes them back the
      // same way, so both mappings must change together.
      val subjectText: String? = if (selectedDegree.value?.name == "Doctorate") {
      data.doctorateType
    } else {
      data.subjectMatter
    }
    val dualSubjectText: String? = if (selectedDegree.value?.name == "Doctorate") {
      data.subjectMatter
    } else {
      data.subjectMatterDual
    }

    val subject = if (subjectText == null) {
      selectedDegree.value?.toSubjectMatterField()
    } else {
      selectedDegree.value?.toSubjectMatterField()?.copy(name = subjectText, isValid = true)
    }
    subjectInput.value = subject

    // A dual field is created when the degree has a doctorate, or when saved data already has a
    // dual subject even if the degree has none.
    val dualSubject = if (selectedDegree.value?.hasDoctorate == true || dualSubjectText != null) {
      if (dualSubjectText == null) {
        selectedDegree.value?.toSubjectMatterResources()
      } else {
        selectedDegree.value?.toSubjectMatterResources()?.copy(name = dualSubjectText, isValid = true)
      }
    } else {
      null
    }
    dualSubjectInput.value = dualSubject

    data.graduationDate?.let { date ->
      graduationDateText.value = date.formatOrEmpty("MMMM yyyy")

      Calendar.getInstance(TimeZone.getTimeZone("GMT")).apply {
        time = date

        // Month and year are only restored when the stored year lies in the picker window;
        // otherwise the date text is shown but both indexes stay null.
        years.forEachIndexed { i, year ->
          if (year == get(Calendar.YEAR).toString()) {
            selectedYearIndex.value = i
            selectedMonthIndex.value = get(Calendar.MONTH)
          }
        }
      }
    }
    }
  }

  // Shows the known degrees for an empty query, otherwise searches after a debounce
  private fun searchDegrees(userInput: String) {
    when {
      userInput.isEmpty() && degrees.isNotEmpty() -> {
        degreeNamesSource.value = degrees.map { it.name }.toTypedArray()
      }
      else -> {
        degreeSearchTask.debounce(userInput) {
          buildRequest<ArrayList<Degree>> {
            submit(ApiProvider.getFishbowlAPI().searchDegreeTypes(userInput))
            onNext = {
              // Blank degree names are dropped so the dropdown has no empty rows. The new list
              // replaces degrees, so indexes passed to selectDegree refer to the last shown
              // results.
              degrees = it.filter { !it.name.isBlank() }
              degreeNamesSource.value = degrees.map { it.name }.toTypedArray()
            }
          }
        }
      }
    }
  }

  // Shows the stored suggestions for an empty query, otherwise searches after a debounce
  private fun searchSubjects(userInput: String) {
    val degree = selectedDegreeLive.value

    when {
      // The primary list hides the current dual subject, and the dual list hides the primary, so
      // the same value is never offered for both.
      userInput.isEmpty() && subjectNames.isNotEmpty() -> {
        subjectModelsSource.value =
          subjectNames
            .filter { it != dualSubjectInput.value?.name }
            .map { SuggestedTitleModel(it) }
      }
      // With no degree selected a non-empty query does nothing, because the endpoint depends on
      // the degree.
      degree != null -> {
        subjectSearchTask.debounce(userInput) {
          buildRequest {
            when {
              degree.hasDoctorate -> submit(
                  ApiProvider.getFishbowlAPI().searchDoctorates(userInput))
              else -> {
                submit(ApiProvider.getFishbowlAPI().searchEducationSubjects(
                    degree.name, userInput))
              }
            }
            onNext = {
              updateSubjectModels(it)
            }
          }
        }
      }
    }
  }

  // Shows the stored suggestions for an empty query, otherwise searches after a debounce
  private fun searchDualSubjects(userInput: String) {
    val degree = selectedDegreeLive.value?.name

    when {
      userInput.isEmpty() && dualSubjectNames.isNotEmpty() -> {
        dualSubjectModelsSource.value =
          dualSubjectNames
            .filter { it != subjectInput.value?.name }
            .map { SuggestedTitleModel(it) }
      }
      else -> {
        // Shares subjectSearchTask with the primary field, so typing in one field supersedes a
        // pending search of the other.
        subjectSearchTask.debounce(userInput) {
          buildRequest {
            submit(ApiProvider.getFishbowlAPI().searchEducationSubjects(degree, userInput))
            onNext = {
              updateDualSubjectModels(it)
            }
          }
        }
      }
    }
  }

  /**
   * Parse a date of the format "MMM yyyy" into an AppDate of the 15th day of the month
   *
   * @param dateString String to be parsed
   * @return AppDate or null if [dateString] is null
   */
  private fun parseGraduationDate(dateString: String?): AppDate? {
    if (dateString == null) return null

    return MONTH_YEAR_FORMAT.parse(dateString)?.let {
      // The day is pinned to the 15th in GMT so that shifting to any local zone within a day keeps
      // the same month and year. Example: "June 2025" becomes June 15, 2025 00:00 GMT.
      Calendar.getInstance(TimeZone.getTimeZone("GMT")).run {
        time = it
        set(Calendar.DAY_OF_MONTH, 15)
        AppDate(timeInMillis)
      }
    }
  }

  private fun EducationSubjectMatter.actionModelOrNull(): UiModel? {
    return when {
      // This value is the same as the current dual subject, return null
      name == dualSubjectInput.value?.name -> null
      else -> SuggestedTitleModel(name)
    }
  }

  private fun updateSubjectModels(subjects: ArrayList<EducationSubjectMatter>) {
    // Only show suggestions if the field has focus
    if (degreeFocused) {
      subjectModelsSource.value = subjects.mapNotNull { it.actionModelOrNull() }
    }
    // Store as the "default" suggestions if none are stored yet
    if (subjectNames.isEmpty()) {
      subjectNames = subjects.mapNotNull { it.name.takeIf { !it.isBlank() } }
    }
  }

  private fun updateDualSubjectModels(subjects: ArrayList<EducationSubjectMatter>) {
    fun EducationSubjectMatter.actionModelOrNull(): UiModel? {
      return when {
        // This value is the same as the current primary subject, return null
        name == subjectInput.value?.name -> null
        else -> SuggestedTitleModel(name)
      }
    }

    // Only show suggestions if the field has focus
    if (dualSubjectFocused) {
      dualSubjectModelsSource.value =
        subjects.mapNotNull { it.actionModelOrNull() }
    }
    // Store as the "default" suggestions if none are stored yet
    if (dualSubjectNames.isEmpty()) {
      dualSubjectNames = subjects.mapNotNull { it.name.takeIf { !it.isBlank() } }
    }
  }

  fun resetDualSubjectInput() {
    // The null-safe chain may produce null, and that null is assigned, which clears the dual field
    // when no degree or resources exist.
    selectedDegree.value?.toSubjectMatterResources()?.copy(isValid = true).let {
      dualSubjectInput.value = it
    }
  }

  fun clearSearchResults() {
    subjectModelsSource.value = emptyList()
    dualSubjectModelsSource.value = emptyList()

    degreeSearchTask.cancel()
    subjectSearchTask.cancel()
  }

  fun selectDegree(position: Int) {
    degrees[position].run {
      // Selecting the degree that is already selected is a no-op, so typed subjects survive a
      // re-pick.
      if (this == selectedDegree.value) return

      clearSearchResults()
      // Cached default suggestions belong to the previous degree and are dropped so the next empty
      // query fetches fresh ones.
      subjectNames = emptyList()
      dualSubjectNames = emptyList()
      degreeFocusCount = 0
      dualSubjectFocusCount = 0

      selectedDegree.value = this
      // A new degree starts with an empty subject that is valid only if the field is optional.
      subjectInput.value = toSubjectMatterField().run { copy(isValid = isOptional) }
      dualSubjectInput.value = when {
        hasDoctorate -> toSubjectMatterResources()?.copy(isValid = true)
        else -> null
      }
    }
  }

  fun saveEducation() {
    val subjectDual = when {
      // Use the dual subject only if it is valid
      dualSubjectInputLive.value?.isValid == true -> dualSubjectInputLive.value?.name
      // Otherwise use null
      else -> null
    }

    val subjectMatter = subjectInputLive.value?.name
    val graduationDate = parseGraduationDate(graduationDateText.value)
    val degree = selectedDegree.value

    val data = EducationData(subjectMatter,
        degree = degree,
        graduationDate = graduationDate)

    // Mirrors populateFromData: a doctorate stores the primary text as doctorateType and the dual
    // text as subjectMatter.
    if (selectedDegree.value?.name == "Doctorate") {
      data.doctorateType = subjectInput.value?.name
      data.subjectMatter = subjectDual
    } else {
      data.subjectMatter = subjectInputLive.value?.name
      data.subjectMatterDual = subjectDual
    }

    listener.onEducationSelected(data)
  }

  fun selectMonthYear(monthIndex: Int, yearIndex: Int) {
    // Uses the US month names so MONTH_YEAR_FORMAT can parse the text back.
    graduationDateText.value = months[monthIndex] + " " + years[yearIndex]
    selectedMonthIndex.value = monthIndex
    selectedYearIndex.value = yearIndex
  }

  fun updateGraduationDateEmpty() {
    graduationDateEmpty.value = graduationDateText.value.isNullOrEmpty()
  }
  /*
  Subject action handler area
   */
  fun onDualSubjectFocusChanged(state: FocusState) {
    dualSubjectInputFocusState.value = state.isFocused
  }

  fun onSubjectFieldFocus(state: FocusState) {
    subjectInputFocusState.value = state.isFocused

    // Focusing the subject field with no date chosen preselects the first month of the current
    // year, which also fills the graduation date text.
    if (selectedMonthIndex.value == null && selectedYearIndex.value == null && state.isFocused) {
      selectMonthYear(0, 0)
    }

    clearSearchResults()
  }

  fun onSubjectQueryChanged(userInput: String) {
    // An empty entry in an optional field counts as valid; any other typed text stays invalid
    // until a suggestion is picked.
    val isEmptyAndOptional = subjectInput.value?.run { isOptional && userInput.isEmpty() } ?: false
    subjectInput.value =
        subjectInput.value?.copy(name = userInput, isValid = isEmptyAndOptional)
    searchSubjects(userInput)
  }

  fun onDegreeFieldFocus(state: FocusState) {
    // Handle the focus change after a short delay
    val t = TickTimer({
      degreeFocused = state.isFocused

      when {
        state.isFocused -> {
          subjectInput.value = subjectInput.value?.copy(error = false)

          if (subjectInput.value?.name.isNullOrEmpty()) {
            searchSubjects("")
          }
        }
        else -> {
          // The first focus event after selection (count 0) is skipped, so no error shows before
          // the user has visited the field.
          if (degreeFocusCount > 0) {
            var valid = subjectInputLive.value?.run {
              // If an optional subject is empty OR it's non-optional and valid, then it's valid
              when {
                !isOptional -> isValid
                isValid -> true
                else -> name?.isEmpty() == true
              }
            } ?: false
            subjectInput.value = subjectInput.value?.copy(error = !valid)
            subjectModelsSource.value = emptyList()
          }
          subjectSearchTask.cancel()
        }
      }
      degreeFocusCount++
    }, 100)
    t.start()
  }

  fun onSubjectSelected(selected: String) {
    subjectInput.value = subjectInput.value?.copy(name = selected, isValid = true)
    clearSearchResults()
  }

  fun onDualSubjectQueryChanged(userInput: String) {
    // Only an empty entry or a picked suggestion makes the dual subject valid.
    dualSubjectInput.value =
        dualSubjectInput.value?.copy(name = userInput, isValid = userInput.isEmpty())
    searchDualSubjects(userInput)
  }

  fun onDualSubjectFieldFocus(state: FocusState) {
    // Handle the focus change after a short delay
    val t = TickTimer({
      dualSubjectFocused = state.isFocused

      when {
        state.isFocused -> {
          dualSubjectInput.value =
              dualSubjectInput.value?.copy(error = false)

          if (dualSubjectInput.value?.name.isNullOrEmpty()) {
            searchDualSubjects("")
          }
        }
        else -> {
          if (dualSubjectFocusCount > 0) {
            dualSubjectInput.value =
                dualSubjectInput.value?.copy(error = dualSubjectInput.value?.run {
                  // An empty dual subject is never an error; only non-empty text that was not
                  // picked from suggestions is.
                  !isValid && !name.isNullOrEmpty()
                } ?: false)
            dualSubjectModelsSource.value = emptyList()
          }
          subjectSearchTask.cancel()
        }
      }
      dualSubjectFocusCount++
    }, 100)
    t.start()
  }

  fun onDualSubjectSelected(selected: String) {
    dualSubjectInput.value =
        dualSubjectInput.value?.copy(name = selected, isValid = true)
    clearSearchResults()
  }

  companion object {
    /** Format used to parse the graduation date text. */
    private val MONTH_YEAR_FORMAT = SimpleDateFormat("MMM yyyy", Locale.US).apply {
      timeZone = TimeZone.getTimeZone("GMT")
    }
  }
}
