package com.vallevia.fishbowl.ui.customviews.compose

import android.text.Editable
import com.vallevia.fishbowl.model.CompanyMention

/**
 * Keeps a company mention only while the message does not contain its name
 */
internal class CompanyMentionFilter(private val message: Editable) : Function1<CompanyMention, Boolean> {
    override fun invoke(companyMention: CompanyMention): Boolean {
        // The match ignores case, so the mention is dropped once its name appears in the message
        // in any casing.
        return !message.contains(companyMention.companyName.toString(), true)
    }
}
