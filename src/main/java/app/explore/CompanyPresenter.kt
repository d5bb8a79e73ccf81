package app.explore

import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.ClickableLinkMovement
import app.ui.callback.ProfileFieldView
import com.vallevia.fishbowl.model.Company

class CompanyPresenter(private val view: ProfileFieldView) : BasePresenter(view) {
    var company : Company? = null

    override fun onStart2() {
    }

    fun bindCompany(company: Company) {
        with(view) {
            // The view's setters are reused for company fields, each under a differently named
            // slot: setUsername fills the website row and setEmail the "about us" row.
            setUsername(company.websiteLink)
            setEmail(company.description)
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
