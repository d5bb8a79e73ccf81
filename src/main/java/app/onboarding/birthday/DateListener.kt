/*
 * Single-method callback interface for passing a changed AppDate onward.
 */
package app.onboarding.birthday

import app.json.adapters.AppDate

interface DateListener {
    fun onDateChanged(date: AppDate)
}
