/*
 * Holds the selected theme as LiveData seeded from storage; setTheme updates it at once, then
 * passes applying the night mode and saving it to saveQueue's schedule.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support.Debouncer2
import app.prefs.Prefs

class ThemeViewModel : ViewModel() {
    private val mutableTheme = MutableLiveData(getSavedTheme())
    val theme: LiveData<ThemeOption> = mutableTheme

    private val saveQueue = Debouncer2()

    fun setTheme(theme: ThemeOption) {
        mutableTheme.value = theme

        saveQueue.schedule {
            AppCompatDelegate.setDefaultNightMode(theme.themeMode)
            Prefs.putInt("theme_mode", theme.themeMode)
        }
    }
}
