package com.vallevia.fishbowl.ui.customviews.compose

import app.util.buildLinkPattern

/**
 * Maps a string through buildLinkPattern, falling back to an empty string
 */
internal object NullSafeTrimmer : Function1<String?, CharSequence> {
    override fun invoke(it: String?): CharSequence {
        // A null input yields an empty string instead of calling buildLinkPattern.
        return it?.buildLinkPattern() ?: ""
    }
}
