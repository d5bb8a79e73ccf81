/*
 * Fills a company card from a Company. It shows the logo, with a fallback image on load error, the
 * premium badge, the name, an employee-size line, a contact count and the partnership badge, and
 * hides each part whose data is absent.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import android.Manifest
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.AndroidUtils
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Company

class CompanyCardViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(company: Company) {
        view.apply {
            // Clips the whole card, including child views, to the outline of its background
            // drawable.
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
            view.clipToOutline = true

            findViewById<ImageView>(ViewIds.company_logo_iv).loadImage(company.logoUrl, applyRequestOptions = {
                error(R.drawable.ic_company_default_logo)
            })
            findViewById<ImageView>(ViewIds.company_verified_iv).setVisible(company.isPremium)

            findViewById<TextView>(ViewIds.company_name_tv).text = company.name

            // Text is set only for a non-empty size; the visibility line below hides the view when
            // the size is null or empty, so old text from a recycled card stays hidden.
            company.companySize?.takeIf { it.isNotEmpty() }?.let { size ->
                findViewById<TextView>(ViewIds.company_size_tv).text = context.getString(R.string.companies_employees, size)
            }
            findViewById<TextView>(ViewIds.company_size_tv).setVisible(company.companySize?.isNotEmpty() == true)

            val contacts = company.contacts
            // Contacts show only when the count is positive and READ_CONTACTS is granted; the
            // permission is checked on every bind, so a grant or revoke takes effect on the next
            // bind.
            val hasContactsPermission = AndroidUtils.hasPermission(Manifest.permission.READ_CONTACTS)
            findViewById<TextView>(ViewIds.company_contacts_tv).setVisible(contacts > 0 && hasContactsPermission)
            if (contacts > 0 && hasContactsPermission) {
                // getQuantityString picks the plural form from the count and also formats the
                // count into it, so 1 gives the singular form and 4 the plural.
                context.resources?.getQuantityString(R.plurals.contacts, contacts, contacts)?.let { label ->
                    findViewById<TextView>(ViewIds.company_contacts_tv).text = label
                }
            }

            findViewById<LinearLayout>(ViewIds.pledges_company_container_ll).setVisible(company.partnershipBadgeOnProfile)
        }
    }
}
