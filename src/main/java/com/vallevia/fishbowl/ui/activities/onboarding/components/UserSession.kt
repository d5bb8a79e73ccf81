/*
 * Shows a small icon for a single sign-on provider name, or nothing at all.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

@Composable
fun SSOImage(
    provider: String?,
    modifier: Modifier = Modifier
) {
    if (provider != null) {
        // Matching is exact and case-sensitive, so "Google" falls to -1, and both -1 and a null
        // provider draw no image.
        val iconId = when (provider) {
            "google" -> R.drawable.ic_google_small
            "facebook" -> R.drawable.ic_facebook_small
            "linkedin" -> R.drawable.ic_linkedin_small
            else -> -1
        }
        if (iconId != -1) Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = modifier
        )
    }
}
