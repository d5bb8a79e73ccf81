package support

import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.FacebookAuthProperties

/**
 * The Facebook login dialog the sign-in opens in a Custom Tab: the app's client id (a setting),
 * the redirect that brings the code back to FacebookAccessTokenActivity, and the dialog's address
 * with client id, redirect and state in that order.
 */
fun facebookAuthProperties(): FacebookAuthProperties = FacebookAuthProperties(
    clientId = Navigator.getInstance().getContext().getString(R.string.facebook_client_id),
    redirectUrl = "com.vallevia.fishbowl://facebook_auth",
    fbLoginDialogUrl = "https://www.facebook.com/dialog/oauth?client_id=%1\$s&redirect_uri=%2\$s&state=%3\$s&response_type=code"
)
