/*
 * Opens a social entry through the navigator: its user link if containsLink accepts it, else
 * browserLink plus userLink.
 */
package com.vallevia.fishbowl.ui.customviews

import app.navigation.Navigator
import app.util.containsLink
import com.vallevia.fishbowl.model.SocialNetworkData

val SOCIAL_LINK_OPENER: (SocialNetworkData) -> Unit = { social ->
        Navigator.getInstance().openWebLink(if (containsLink(social.userLink)) social.userLink else social.browserLink + social.userLink)
    }
