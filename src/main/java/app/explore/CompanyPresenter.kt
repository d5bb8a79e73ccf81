package app.explore

import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.ClickableLinkMovement
import app.ui.callback.ProfileFieldView
import com.vallevia.fishbowl.model.Company

class CompanyPresenter(private val view: ProfileFieldView) : BasePresenter(view) {
    var company : Company? = null

    override fun onStart() {
    }

    fun bindCompany(company: Company) {
        with(view) {
            // The view's setters are reused for company fields, so each call pairs a company value
            // with a differently named slot; the pairing must be kept as it is.
            setUsername(company.description)
            setFullName(company.websiteLink)
            showTitleError(company.headquarters)
            setWebsite(company.yearFounded)
            setPhone(company.companySize)
            showBioError(company.companyType)
            // Null specialities pass null to setLocation; otherwise the entries are joined with ",
            // ", so a list of 2 entries gives "a, b".
            this.setLocation(company.specialities?.joinToString(separator = ", "))
            // 8 hides the details section when none of the fields is filled in
            setFollowerCount(if (company.websiteLink.isNullOrEmpty()
                            && company.headquarters.isNullOrEmpty()
                            && company.yearFounded.isNullOrEmpty()
                            && company.companySize.isNullOrEmpty()
                            && company.companyType.isNullOrEmpty()
                            && company.specialities == null) 8 else 0)
        }
    }



    fun createLinkListener(): ClickableLinkMovement.LinkClickListener {
        return object: ClickableLinkMovement.LinkClickListener {
            override fun onTextClick(text: String) {

            }
            override fun onLinkClick(linkText: String, linkType: ClickableLinkMovement.LinkType) {
                // Blank link text is ignored, so an empty span never opens a link.
                if (linkText.isNotBlank()) {
                    Navigator.getInstance().openWebLink(linkText)
                }
            }
        }
    }
}
