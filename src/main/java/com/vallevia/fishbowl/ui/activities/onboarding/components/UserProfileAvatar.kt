/*
 * Draws a circular user avatar that shows a profile image when one is available and the person's
 * initials otherwise. The three composables chain: UserProfileAvatar reads names and image URL
 * from a User, UserProfileAvatarFromNames builds initials from the first letter of each name, and
 * UserProfileInitialsAvatar chooses image or text inside a circle. Font, colors and text size are
 * resource ids with shared defaults, while sizeId has none and must be passed at every level.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import app.util.dimensionSp
import com.vallevia.fishbowl.model.User
import com.skydoves.landscapist.glide.GlideImage

/**
 * The profile image URL is passed on unchanged, so a null or empty URL falls back to the initials.
 */
@Composable
fun UserProfileAvatar(
    modifier: Modifier = Modifier,
    user: User,
    @FontRes fontId: Int = R.font.avenir_demi,
    @ColorRes colorId: Int = R.color.black,
    @ColorRes bgColorId: Int = R.color.purple5,
    @DimenRes textSizeId: Int = R.dimen.text_size_14,
    @DimenRes sizeId: Int
) {
    UserProfileAvatarFromNames(
        modifier = modifier,
        firstName = user.firstName,
        lastName = user.lastName,
        imageUrl = user.profileImageUrl,
        fontId = fontId,
        colorId = colorId,
        bgColorId = bgColorId,
        textSizeId = textSizeId,
        sizeId = sizeId
    )
}

@Composable
fun UserProfileInitialsAvatar(
    modifier: Modifier = Modifier,
    initials: String,
    imageUrl: Any? = null,
    @FontRes fontId: Int = R.font.avenir_demi,
    @ColorRes colorId: Int = R.color.black,
    @ColorRes bgColorId: Int = R.color.purple5,
    @DimenRes textSizeId: Int = R.dimen.text_size_14,
    @DimenRes sizeId: Int
) {
    // Text models need content; any other non-null model is shown as an image
    val isUrl = when (imageUrl) {
        // The cast holds because this branch matches only null or a String; null and an empty
        // string both yield false, so the initials are drawn.
        null, is String -> !(imageUrl as String?).isNullOrEmpty()
        else -> true
    }

    // The circle's diameter comes from sizeId, and bgColorId fills it behind the initials.
    Surface(
        modifier = modifier.size(dimensionResource(sizeId)),
        shape = CircleShape,
        color = colorResource(bgColorId),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isUrl) {
                // GlideImage receives the model unchanged, so any non-string type accepted above must be
                // one it can draw.
                GlideImage(
                    imageModel = { imageUrl },
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                )
            } else {
                // colorId, textSizeId and fontId take effect only on this branch and are ignored
                // when an image is shown.
                Text(
                    text = initials,
                    modifier = Modifier.clip(CircleShape),
                    color = colorResource(colorId),
                    fontSize = dimensionSp(textSizeId),
                    fontFamily = FontFamily(Font(fontId)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Nullable names let callers without a User build an avatar, and each name adds at most one
 * character.
 */
@Composable
fun UserProfileAvatarFromNames(
    modifier: Modifier = Modifier,
    firstName: String? = null,
    lastName: String? = null,
    imageUrl: String? = null,
    @FontRes fontId: Int = R.font.avenir_demi,
    @ColorRes colorId: Int = R.color.black,
    @ColorRes bgColorId: Int = R.color.purple5,
    @DimenRes textSizeId: Int = R.dimen.text_size_14,
    @DimenRes sizeId: Int
) {
    // Example: "Ana" and "Lee" give "AL"; a null or empty lastName gives "A", since firstOrNull
    // returns null and the elvis turns it into nothing.
    val initials =
        "${firstName?.firstOrNull() ?: ""}${lastName?.firstOrNull() ?: ""}"

    // The String? URL widens to the Any? parameter, so only the string rule in
    // UserProfileInitialsAvatar applies here.
    UserProfileInitialsAvatar(
        modifier = modifier,
        initials = initials,
        imageUrl = imageUrl,
        fontId = fontId,
        colorId = colorId,
        bgColorId = bgColorId,
        textSizeId = textSizeId,
        sizeId = sizeId
    )
}
