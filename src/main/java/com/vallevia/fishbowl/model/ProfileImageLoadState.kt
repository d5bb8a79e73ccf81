/*
 * Mutable holder for a profile photo's load state, URL and bitmap, all initially null.
 */
package com.vallevia.fishbowl.model

import android.graphics.Bitmap
import app.presenters.ProfileEditPresenter

data class ProfileImageLoadState(
    var loadState: ProfileEditPresenter.PhotoLoadState? = null,
    var url: String? = null,
    var bitmap: Bitmap? = null
)
