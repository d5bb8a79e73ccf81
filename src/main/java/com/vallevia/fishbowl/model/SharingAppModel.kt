/*
 * Describes each sharing target by a package or key, icon and label resource ids, and two
 * analytics names, and sends a share to Navigator or ClipboardHelper according to the target.
 */
package com.vallevia.fishbowl.model

import app.navigation.Navigator
import com.vallevia.fishbowl.R
import app.toast.ClipboardHelper

/**
 * packageName holds an Android package id only for INSTAGRAM and TWITTER; the other entries use a
 * plain key.
 */
enum class SharingAppModel(
    val packageName: String,
    val iconResId: Int,
    val contentDescriptionId: Int,
    val analyticsName: String,
    val shareDestinationName: String
) {

    COPY(
        "copy",
        R.drawable.ic_share,
        R.string.copy_link,
        "copy",
        "link"
    ),
    SMS(
        "sms",
        R.drawable.ic_sms_share,
        R.string.send_sms,
        "sms",
        "sms"
    ),
    MAIL(
        "mail",
        R.drawable.ic_email,
        R.string.send_email,
        "mail",
        "email"
    ),
    INSTAGRAM(
        "com.instagram.android",
        R.drawable.ic_instagram_share,
        R.string.send_instagram,
        "instagram",
        "instagram"
    ),
    TWITTER(
        "com.twitter.android",
        R.drawable.ic_twitter,
        R.string.send_twitter,
        "twitter",
        "twitter"
    ),
    SYSTEM(
        "system",
        R.drawable.ic_dots_vector,
        R.string.system_share,
        "native_share",
        "others"
    );

    companion object {
        /**
         * Chooses the handler by target. Only INSTAGRAM uses url, COPY takes its context from the
         * Navigator singleton, and SYSTEM goes to ClipboardHelper.share rather than to Navigator.
         */
        fun send(app: SharingAppModel, text: String, url: String) {
            when (app) {
                SMS -> Navigator.getInstance().sendSmsShare(text)
                MAIL -> Navigator.getInstance().sendEmail("", text)
                TWITTER -> Navigator.getInstance().shareToTwitter(text)
                INSTAGRAM -> Navigator.getInstance().shareImageFromUrl(text, url)
                COPY -> ClipboardHelper.copy(text, Navigator.getInstance().context)
                SYSTEM -> ClipboardHelper.share(text)
            }
        }
    }

    /**
     * Builds an analytics destination from shareDestinationName. For example, COPY gives
     * "fb_invite_link" and SYSTEM gives "fb_invite_others".
     */
    fun inviteShareDestination() = "fb_invite_$shareDestinationName"

    /**
     * Uses the same pattern with the share_post_ prefix, so MAIL gives "share_post_email".
     */
    fun postShareDestination() = "share_post_$shareDestinationName"
}
