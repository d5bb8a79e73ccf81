/*
 * Opens a tapped link through Navigator's web-link screen, ignoring empty links.
 */
package com.vallevia.fishbowl.ui.activities

import app.navigation.Navigator

internal object WebLinkHandler : (String) -> Unit {
    override fun invoke(link: String) {
        if (link.isNotEmpty()) Navigator.getInstance().openWebLink(link)
    }
}
