package app.sso.social

/**
 * Told when the user is done with the social links step.
 */
interface SocialLinksListener {
    fun onLinksDone()
}
