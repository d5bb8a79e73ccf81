/*
 * Callbacks that set profile fields and show title or bio errors; every string argument is
 * nullable.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface ProfileFieldView : FragmentHost {
    fun showTitleError(error: String?)
    fun showBioError(error: String?)
    fun setUsername(username: String?)
    fun setFollowerCount(count: Int)
    fun setLocation(location: String?)
    fun setWebsite(website: String?)
    fun setPhone(phone: String?)
    fun setEmail(email: String?)
}
