/*
 * Shows one company bowl's name, number and link in three text views. newInstance stores the
 * metadata as a Serializable argument under a fixed key, and onViewReady reads it back under the
 * same key, so the two strings must stay equal.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CompanyRestrictedBinding
import app.presenters.BlankPresenter
import app.ui.base.BaseFragment
import com.vallevia.fishbowl.model.CompanyBowlMeta

/**
 * The company bowl a restricted user belongs to: its name, its number and its link.
 */
class CompanyAliasDialog : BaseFragment<BlankPresenter, CompanyRestrictedBinding>() {

    companion object {
        fun newInstance(companyBowlMeta: CompanyBowlMeta) = CompanyAliasDialog().apply {
            arguments = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.fragments.company_bowl_meta", companyBowlMeta)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        CompanyRestrictedBinding.inflate(inflater, container, false)

    override fun createViewModel() = BlankPresenter()

    override fun onViewReady() {
        // A missing or wrong-typed argument yields null; each of the three texts is then set to
        // null, and the views show nothing.
        val meta = arguments?.getSerializable("com.vallevia.fishbowl.ui.fragments.company_bowl_meta") as? CompanyBowlMeta
        binding?.apply {
            claimCompanyTv.text = meta?.name
            descriptionTv.text = meta?.number
            descriptionLinkTv.text = meta?.link
        }
    }
}
