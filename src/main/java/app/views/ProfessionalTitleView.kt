package app.views

import android.content.Context
import android.text.Spanned
import androidx.fragment.app.Fragment
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

/**
 * The professional title block of a profile: company line, title line or the add-title action, and
 * the rejected-title notice.
 */
interface ProfessionalTitleView {
    val safeContext: Context?
    /** The fragment that shows the block; it receives the experience input's result (1200). */
    val fragment: Fragment
    fun setProgressVisible(visible: Boolean)
    fun setUser(user: User)
    fun setCompanyText(text: Spanned)
    fun setCompanyPostingDisabled(disabled: Boolean)
    fun setTitleVisible(visible: Boolean)
    fun setAddTitleVisible(visible: Boolean)
    fun setTitleText(text: Spanned)
    fun setRejectedVisible(visible: Boolean)
    fun setSignType(signType: SignType)
}
