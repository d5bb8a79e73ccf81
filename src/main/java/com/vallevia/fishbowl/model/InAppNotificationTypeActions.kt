/*
 * Contract for building an in-app notification view; the click callback defaults to null.
 */
package com.vallevia.fishbowl.model

import android.content.Context
import android.widget.LinearLayout

interface InAppNotificationTypeActions {
    fun getInAppView(inAppPopupModel: InAppPopUpModel, ctx: Context, function: ((id: Int) -> Unit)? = null): LinearLayout?
}
