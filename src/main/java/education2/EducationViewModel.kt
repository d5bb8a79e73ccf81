/*
 * Collects the education form fields as text and loads selectable roles from the API. On submit,
 * it converts the texts into ids and a role for the EducationSubmitListener. Each setter writes a
 * private input that the matching public LiveData exposes to the UI. Construction starts the role
 * request and tracks the education screen event.
 */
package education2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.support.StringUtils
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.EducationRole
import com.vallevia.fishbowl.model.SchoolLevelEnum
import com.vallevia.fishbowl.model.SchoolTypeEnum
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class EducationViewModel(private val listener: EducationSubmitListener) : StatusViewModel() {

    // Inputs as mutable live data, outputs as public live data
    private val subjectInput = MutableLiveData<String>("")
    val subjectLiveData: LiveData<String> = subjectInput

    private val typeInput = MutableLiveData<String>("")
    val typeLiveData: LiveData<String> = typeInput

    private val levelInput = MutableLiveData<String>("")
    val levelLiveData: LiveData<String> = levelInput

    private val stateInput = MutableLiveData<String>("")
    val stateLiveData: LiveData<String> = stateInput

    private val roles = ArrayList<EducationRole>()
    var roleNames = MutableLiveData<Array<String>>(arrayOf(""))
        private set
    var typeOptions = SchoolTypeEnum.getArray()
        private set
    var levelOptions = SchoolLevelEnum.getArray()
        private set

    var states: Array<String> = StringUtils.getStates()
        private set

    init {
        loadRoles()
        ScreenEvent.forScreen(AnalyticsEvent.OB_EDUCATION).track()
    }

    private fun loadRoles() {
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().educationRoles)
            // Roles are added to the list. The names list starts with a blank entry and skips
            // roles without a name, so roles A, unnamed and B give ["", "A", "B"]. With no roles,
            // the empty array from StringUtils is used instead.
            onNext = {

                list -> roles.addAll(list)
                val namesList = ArrayList<String>()
                namesList.add("")
                for (role in roles) {
                    role.name?.let { namesList.add(it) }
                }

                roleNames.value = (when {
                    roles.isNotEmpty() -> namesList.toTypedArray()
                    else -> StringUtils.getEmptyArray()
                })
            }
        }
    }

    /**
     * Returns the id of the first role whose name equals the text exactly, or null for free text
     * or a blank subject.
     */
    private fun findRoleId(name: String): String? {
        return roles.firstOrNull { it.name == name }?.id
    }

    fun submit() {
        // Ids are the ordinals of the enum entries that get returns for the chosen texts, or null
        // when get returns null. The role is built even when its id is null, and the state text is
        // passed on unchanged.
        val typeId = SchoolTypeEnum.get(typeLiveData.value ?: "")?.ordinal
        val levelId = SchoolLevelEnum.get(levelLiveData.value ?: "")?.ordinal
        val role = EducationRole(findRoleId(subjectLiveData.value ?: ""), null, subjectLiveData.value ?: "")
        listener.onSubmit(typeId, levelId, role, stateInput.value)
    }

    fun setLevel(type: String) {
        this.levelInput.value = type
    }

    fun setType(type: String) {
        this.typeInput.value = type
    }

    fun setState(state: String) {
        this.stateInput.value = state
    }

    fun setSubject(subject: String) {
        this.subjectInput.value = subject
    }
}
