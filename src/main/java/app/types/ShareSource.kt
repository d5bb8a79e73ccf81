/*
 * Each share source carries one string resource id in value; the two sources use different ones.
 */
package app.types

import androidx.annotation.StringRes
import com.vallevia.fishbowl.R

enum class ShareSource(@StringRes val value: Int) {
    BOOKMARKS(R.string.you_have_no_saved_posts_to_share),
    LIKED(R.string.you_have_not_liked_any_posts_to_share);
}
