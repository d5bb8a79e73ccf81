/*
 * Decides whether a student without a degree type should be prompted, and shows the degree dialog
 * ten seconds after showDialog is called. The stored flag is cleared first, so
 * shouldShowStudentUpdate then returns false.
 */
package app.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dialogs.StudentUpdateDegreeDialog
import app.prefs.Prefs
import app.util.getCurrentUser
import app.util.showInCurrentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StudentUpdateInfoManager {

	private var job: Job? = null

	@JvmStatic
	fun shouldShowStudentUpdate(): Boolean {
		return getCurrentUser()?.let {
			return if (it.isStudent && it.education?.degreeType.isNullOrEmpty()) {
				Prefs.getBoolean("show_student_update_info", true)
			} else false
		} ?: false
	}

	@JvmStatic
	fun showDialog(lifecycleOwner: LifecycleOwner) {
		// Skips a second call while a delayed show is pending. The job belongs to the owner's
		// lifecycleScope, so if it is cancelled before the delay ends, the flag stays set.
		if (job?.isActive == true) return
		job = lifecycleOwner.lifecycleScope.launch {
			delay(10_000L)
			Prefs.putBoolean("show_student_update_info", false)
			withContext(Dispatchers.Main) {
				StudentUpdateDegreeDialog().showInCurrentActivity()
			}
		}
	}
}
