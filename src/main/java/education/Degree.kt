/*
 * Holds one degree option read by Gson from the named JSON keys and turns it into descriptions of
 * the subject-matter inputs to show. toSubjectMatterField gives the main field with literal text,
 * and toSubjectMatterResources gives an optional second field built from string resource ids. The
 * name "Doctorate" is handled apart throughout.
 */
package education

import app.navigation.Navigator
import com.google.gson.annotations.SerializedName
import com.vallevia.fishbowl.R
import java.io.Serializable

data class Degree(
    @SerializedName("name")
    val name: String,
    @SerializedName("crowdId")
    val crowdId: String,
    @SerializedName("isSubjectMatterRequired")
    val isSubjectMatterRequired: Boolean,
    @SerializedName("hasDualSubjectMatter")
    val hasDualSubjectMatter: Boolean,
    @SerializedName("hasDoctorate")
    val hasDoctorate: Boolean,
    @SerializedName("subjectQuestion")
    private val subjectQuestion: String,
    @SerializedName("subjectPlaceholder")
    private val subjectPlaceholder: String,
    @SerializedName("list")
    private val list: String
) : Serializable {

    /**
     * The field is optional unless the degree is Doctorate or isSubjectMatterRequired is true; for
     * example, Masters with the flag false gives isOptional true.
     */
    fun toSubjectMatterField(): SubjectMatterField {
        return SubjectMatterField(
            title = resolveSubjectQuestion(),
            placeHolder = subjectPlaceholder,
            isOptional = name != DOCTORATE && isSubjectMatterRequired.not(),
        )
    }

    /**
     * Null unless the degree has a dual subject or is Doctorate. For Doctorate the second field is
     * an optional focus area; otherwise it is a required additional subject.
     */
    fun toSubjectMatterResources(): SubjectMatterResources? {
        return if (hasDualSubjectMatter || name == DOCTORATE) {
            SubjectMatterResources(
                titleRes = getConnectorRes(),
                placeHolderRes = getPlaceholderRes(),
                isOptional = name == DOCTORATE,
                isAdditional = name != DOCTORATE,
            )
        } else {
            null
        }
    }

    val addDualRes: Int
        get() = when (name) {
            "Bachelors" -> R.string.add_dual_major
            "Masters",
            "MBA",
            "JD" -> R.string.add_dual_master
            else -> R.string.add_dual_degree
        }

    /**
     * Doctorate ignores subjectQuestion from the data and reads its string through Navigator's
     * context, so that context must be available when this runs.
     */
    private fun resolveSubjectQuestion() = if (name == DOCTORATE) {
        Navigator.getInstance().getContext().getString(R.string.what_type_doctorate)
    } else {
        subjectQuestion
    }

    private fun getPlaceholderRes() = if (name == DOCTORATE) {
        R.string.doctorate_focus_area_placeholder
    } else {
        R.string.degree_placeholder
    }

    private fun getConnectorRes() = when (name) {
        "Doctorate" -> R.string.what_focus_area
        "MBA", "JD" -> R.string.and_masters
        else -> R.string.and
    }

    companion object {
        private const val DOCTORATE = "Doctorate"
    }
}
