/*
 * Glide options showing the default company logo when an image load fails.
 */
package com.vallevia.fishbowl.ui.customviews

import com.bumptech.glide.request.RequestOptions
import com.vallevia.fishbowl.R

val COMPANY_LOGO_OPTIONS: (RequestOptions) -> Unit = { opts ->
    opts.error(R.drawable.ic_company_default_logo)
}
