/*
 * Sets Glide request options for company logos: center crop, no hardware bitmaps, and a default
 * logo drawable when loading fails.
 */
package app.fragments

import com.bumptech.glide.request.RequestOptions
import com.vallevia.fishbowl.R

object CompanyLogoOptions : (RequestOptions) -> Unit {

    override fun invoke(options: RequestOptions) {
        options.apply {
            centerCrop()
            disallowHardwareConfig()
            error(R.drawable.ic_company_default_logo)
        }
    }
}
