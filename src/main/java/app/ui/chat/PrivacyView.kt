/*
 * View contract for a privacy switch's checked state and a profile link's visibility.
 */
package app.ui.chat

import app.base.BaseView

interface PrivacyView: BaseView {
    fun setSwitchChecked(b: Boolean)

    fun setProfileLinkVisible(b: Boolean)
}
