/*
 * Builds a profile picture screen in Compose where the user picks, shoots, crops, removes and then
 * uploads a photo, shown over a card that previews their name, title and company. EditProfileView
 * adds the progress indicator and loading spinner, then delegates to EditProfileViewContent.
 * EditProfileViewContent holds the screen state and chains three activity launchers: the gallery
 * or camera result goes to the crop activity, and the crop result goes to
 * viewModel.setImageSource. It observes imageSource, so the new value flows back into the card,
 * the dialog and the button labels. SelectPictureOptionDialog's option positions are the integers
 * that EditProfileViewContent's onSelect switches on, so the two must stay in the same order.
 */
package app.editprofile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import android.net.Uri
import images.NetworkImage
import logging.Logger
import app.util.getAffiliationName as companyLabel
import app.util.createTempImageUri
import app.util.currentUser
import app.util.getCrowdTitle as secondaryInfo
import app.util.dimensionSp as spResource
import app.util.getProfessionalTitleText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInlineText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingLabel
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingStringText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as RegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.showOptionDialogWithTitle as fishbowlOptionDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner

/**
 * Screen root: the spinner and the top progress indicator sit around the scrolling content, and
 * all picture state lives in EditProfileViewContent.
 */
@Composable
fun EditProfileView(
    viewModel: ProfilePictureViewModel,
    navScreen: String,
) {
    NavBarColorUtil()
    // The initial false keeps the spinner hidden until the loading LiveData first emits.
    val isLoading = viewModel.loading.observeAsState(initial = false)
    // This reads isLoading.value during composition, so every change of loading recomposes and
    // toggles the spinner.
    showSpinner(isLoading.value)
    Scaffold(
        topBar = {
            RegistrationIndicator(
                Modifier.padding(top = dimensionResource(R.dimen.margin_20)),
                OnBoardingProgress(1F, 1F, 0.75F),
                navScreen,
            )
        },
        backgroundColor = Color.Transparent,
    ) {
        EditProfileViewContent(viewModel = viewModel)
    }
}

/**
 * Owns the dialog flag and the camera target Uri, observes user and imageSource, and wires the
 * launchers so every picture source ends in the crop activity before it reaches the view model.
 */
@Composable
fun EditProfileViewContent(viewModel: ProfilePictureViewModel) {
    val context = LocalContext.current
    // This is saveable because TakePicture reports only a Boolean. The Uri it wrote to must
    // survive an activity recreation while the camera app is in front, or the camera callback
    // would have nothing to crop.
    val pictureUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // This stays null until the user LiveData emits, so every reader below uses safe calls.
    val user = viewModel.user.observeAsState()
    // The initial value is used only on the first composition. If the user has already emitted,
    // the existing profileImageUrl shows before imageSource emits; otherwise it starts as null.
    val imageUrl = viewModel.imageSource.observeAsState(initial = user.value?.profileImageUrl)
    // Common end of both picture paths. If the crop screen is cancelled or returns no extra, the
    // current image source is left as it is.
    val cropLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The crop activity must write its result under this same extra key, or croppedImage
            // stays null and the pick is silently dropped.
            val croppedImage = it.data?.getStringExtra("com.vallevia.fishbowl.ui.activities.crop_image")
            if (croppedImage != null) {
                viewModel.setImageSource(croppedImage)
            }
        }
    // GetContent hands back null when the user leaves the picker without choosing, and then
    // nothing is launched.
    val galleryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
            it?.let {
                // The content Uri goes to createCropImageIntent as a string, the same form the
                // camera path uses.
                cropLauncher.launch(viewModel.createCropImageIntent(context, it.toString()))
            }
        }
    // success is false when the user cancels the camera. The null check guards the saved Uri,
    // which is only set in the take-photo branch.
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && pictureUri.value != null) {
                cropLauncher.launch(
                    viewModel.createCropImageIntent(context, pictureUri.value.toString()),
                )
            }
        }
    // Plain remember, unlike pictureUri, so the dialog flag resets to closed if the activity is
    // recreated.
    val isDialogShown = remember { mutableStateOf(false) }
    if (isDialogShown.value) {
        // The dialog is composed only while the flag is true. onDismiss flips it back, and
        // onSelect itself does not touch the flag.
        SelectPictureOptionDialog(
            image = imageUrl.value,
            onDismiss = {
                isDialogShown.value = !isDialogShown.value
            },
            onSelect = { item ->
                when (item) {
                    // These indices follow the order in which SelectPictureOptionDialog adds its
                    // items: 0 choose, 1 take, 2 remove.
                    0 -> {
                        galleryLauncher.launch("image/*")
                    }

                    1 -> {
                        // A fresh temp Uri is stored before launching, so the TakePicture callback
                        // can find the file the camera wrote.
                        val uri = createTempImageUri(context)
                        pictureUri.value = uri
                        cameraLauncher.launch(uri)
                    }

                    2 -> {
                        // Clearing the source makes imageUrl null. The main button then reads
                        // add_picture again and the skip link reappears.
                        viewModel.setImageSource(null)
                    }
                }
            },
        )
    }
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_40)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each weighted spacer gets an equal share of the leftover height: five shares, or six
        // while the skip link is shown.
        Spacer(Modifier.weight(1f).fillMaxWidth())
        OnBoardingTitle(
            modifier = Modifier.fillMaxWidth(),
            textRes = R.string.update_your_picture,
            sizes =
                autoSizeWithDensity(
                    R.dimen.text_size_24,
                    R.dimen.text_size_24,
                    R.dimen.text_size_20,
                ),
        )
        Spacer(Modifier.weight(1f).fillMaxWidth())
        OnBoardingText(
            textRes = R.string.real_profile_pic_is_requeired_to_network_with_other_professionals,
            modifier = Modifier.fillMaxWidth(),
            fontRes = R.font.avenir_medium,
            autoTextSizes =
                autoSizeWithDensity(
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_12,
                ),
        )
        Spacer(Modifier.weight(1f).fillMaxWidth())
        // Tapping the avatar toggles the same dialog flag that the add_picture button uses.
        ProfilePictureContainer(
            user = user.value,
            image = imageUrl.value,
            onClick = { isDialogShown.value = !isDialogShown.value },
        )
        // The "Me" tab icon is drawn inline between the two strings
        val editLaterText =
            buildAnnotatedString {
                append(stringResource(R.string.profile_info_can_be_edited_later_on))
                // This id must equal the key in inlineContent below, or no icon is drawn between
                // the two strings.
                appendInlineContent("me_tab_icon")
                append(stringResource(R.string.me_tab))
            }
        // The same sp size is used for the placeholder width and height, so the icon scales with
        // the user's font size like the text around it.
        val iconSize = spResource(R.dimen.text_size_24)
        val inlineContent =
            mapOf(
                "me_tab_icon" to
                    InlineTextContent(
                        Placeholder(iconSize, iconSize, PlaceholderVerticalAlign.TextCenter),
                    ) {
                        // contentDescription is null because the icon sits inside text that
                        // already names the tab.
                        Image(
                            painter = painterResource(R.drawable.ic_avatarphotopublicicon120),
                            contentDescription = null,
                        )
                    },
            )
        OnBoardingInlineText(
            text = editLaterText,
            inlineContent = inlineContent,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
            fontRes = R.font.avenir_medium,
            colorRes = R.color.white,
            textAlign = TextAlign.Center,
            autoTextSizes =
                autoSizeWithDensity(
                    R.dimen.text_size_12,
                    R.dimen.text_size_12,
                    R.dimen.text_size_10,
                ),
        )
        Spacer(Modifier.weight(1f).fillMaxWidth())
        // Add photo button
        OnBoardingNext(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
            labelRes = if (imageUrl.value == null) R.string.add_picture else R.string.done,
            enabled = true,
            onClick = {
                if (imageUrl.value == null) {
                    // With no picture yet, the main button opens the picker instead of uploading.
                    isDialogShown.value = !isDialogShown.value
                } else {
                    // Once an image source exists, the button uploads it through the view model.
                    // The context is passed for the upload to use.
                    viewModel.uploadProfileImage(context)
                }
            },
        )
        // Hide skip for now if the user is updating profile picture
        if (imageUrl.value == null) {
            // The extra spacer appears only together with the skip link, so the vertical spacing
            // rebalances when a picture is chosen.
            Spacer(Modifier.weight(1f).fillMaxWidth())
            // The click sits on the wrapping Column, so the text's 15-dimen padding is part of the
            // tap area that closes the screen.
            Column(
                modifier = Modifier.clickable { viewModel.closeScreen(context) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                OnBoardingText(
                    textRes = R.string.skip_for_now,
                    modifier = Modifier.padding(dimensionResource(R.dimen.margin_15)),
                    textSizeRes = R.dimen.text_size_15,
                    colorRes = R.color.grey13,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // The closing spacer balances the top one, so the content stays vertically centred.
        Spacer(Modifier.weight(1f).fillMaxWidth())
    }
}

/**
 * Preview card for the picture and profile. image is whatever imageSource holds, or null, and is
 * handed straight to NetworkImage. The name, title, secondary info and company lines are each
 * hidden or defaulted when the user or the value is missing.
 */
@Composable
private fun ProfilePictureContainer(
    user: User?,
    image: Any?,
    onClick: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = Color.White,
        elevation = dimensionResource(R.dimen.elevation_10),
    ) {
        // Surface lays out its content in a Box, so this oval background, drawn first, sits behind
        // the Column. The 1.2 scale draws it past its 120dp height.
        Image(
            painterResource(R.drawable.user_profile_bg_oval),
            null,
            Modifier.height(120.dp).scale(1.2f).fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_20),
                        bottom = dimensionResource(R.dimen.margin_5),
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // User profile image
            Box(
                modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.size_150))
                        .clip(CircleShape)
                        .clickable { onClick() },
            ) {
                // With no image, the avatar vector itself becomes the source. The same vector is
                // the placeholder while a URL loads.
                NetworkImage(
                    image ?: ImageVector.vectorResource(R.drawable.ic_avatarphotopublicicon120),
                    Modifier
                        .clip(CircleShape)
                        .fillMaxSize()
                        .border(
                            dimensionResource(R.dimen.size_4),
                            colorResource(R.color.white),
                            CircleShape,
                        ),
                    placeholder = ImageVector.vectorResource(R.drawable.ic_avatarphotopublicicon120),
                )
                // Grey text reads on the empty avatar; white text reads over a real photo.
                val labelColor = if (image == null) R.color.grey13 else R.color.white
                OnBoardingText(
                    textRes = if (image == null) R.string.add_picture else R.string.edit_picture,
                    modifier =
                        Modifier
                            .padding(bottom = dimensionResource(R.dimen.margin_20))
                            .align(Alignment.BottomCenter),
                    fontRes = R.font.avenir_bold,
                    textSizeRes = R.dimen.text_size_12,
                    colorRes = labelColor,
                )
            }
            // The name line falls back to an empty label while no user has been observed.
            val firstAndLastName = user?.firstAndLastName ?: ""
            OnBoardingLabel(
                modifier =
                    Modifier.padding(
                        start = dimensionResource(R.dimen.margin_10),
                        end = dimensionResource(R.dimen.margin_10),
                        bottom = dimensionResource(R.dimen.margin_10),
                    ),
                text = firstAndLastName,
                colorRes = R.color.black,
                maxLines = 1,
                textAlign = TextAlign.Justify,
                autoTextSizes =
                    autoSizeWithDensity(
                        R.dimen.text_size_24,
                        R.dimen.text_size_24,
                        R.dimen.text_size_20,
                        R.dimen.text_size_20,
                    ),
            )
            // Students always get an empty title. For other users, a SCHOOL company gives the
            // education role name or Teacher, a rejected title gives the verify prompt, and any
            // other set title gives the professional title text. With a null user the outer test
            // passes, because null differs from NotSet, and the branch falls through to
            // getProfessionalTitleText on a null receiver, which yields null and hides the row.
            val title: CharSequence? =
                if (!(user != null && user.isStudent) &&
                    (
                        user?.titleState != TitleState.UserTitleStateNotSet ||
                            user?.companySubType == CompanySubType.SCHOOL
                    )
                ) {
                    if (user?.companySubType == CompanySubType.SCHOOL) {
                        user?.educationRole?.name ?: "Teacher"
                    } else if (user?.companySubType != CompanySubType.SCHOOL &&
                        user?.titleState == TitleState.UserTitleStateRejected
                    ) {
                        stringResource(R.string.verify_your_title)
                    } else {
                        user?.getProfessionalTitleText(true)
                    }
                } else {
                    ""
                }
            // A null or empty title removes the whole row, pending badge included.
            if (!title.isNullOrEmpty()) {
                // The pending state comes from currentUser(), not from the user parameter passed
                // in.
                val isPending = currentUser()?.titleState == TitleState.UserTitleStatePending
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.margin_10)),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Holds a tab-prefixed copy of the title that onTextLayout may shorten. It is
                    // remembered without a key, so it is built only on the first composition of
                    // this row.
                    val titleText = remember { mutableStateOf(String.format("\t%s", title)) }
                    OnBoardingStringText(
                        text = titleText.value,
                        modifier = Modifier.weight(1f, false),
                        fontRes = R.font.avenir_demi,
                        colorRes = R.color.black,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        autoTextSizes =
                            autoSizeWithDensity(
                                R.dimen.text_size_12,
                                R.dimen.text_size_12,
                                R.dimen.text_size_10,
                                R.dimen.text_size_10,
                            ),
                        overflow = TextOverflow.Ellipsis,
                        onTextLayout = { layoutResult ->
                            // Shorten an ellipsized title while the pending badge is shown
                            if (layoutResult.isLineEllipsized(0) && isPending) {
                                // Example: a 30-char text is cut to its first 20 chars plus three
                                // dots, 23 in all. If it is still ellipsized, the same 23-char
                                // string is produced again, which structural equality ignores, so
                                // layout settles. A 15-char text grows to 18, then 21, then
                                // settles at 23.
                                val end = if (titleText.value.length < 20) titleText.value.length else 20
                                titleText.value = String.format("%s...", titleText.value.substring(0, end))
                            }
                            Logger.d(layoutResult.size.toString())
                        },
                    )
                    // The badge shares the row with the title through weight(1f, false), so
                    // neither is forced to fill the width.
                    if (isPending) {
                        Surface(
                            modifier = Modifier.weight(1f, false).padding(horizontal = 5.dp),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.size_100)),
                            color = colorResource(R.color.black),
                        ) {}
                    }
                }
            }
            // A null or empty secondary text omits the line and its padding.
            val secondaryText = user?.secondaryInfo()
            if (!secondaryText.isNullOrEmpty()) {
                OnBoardingStringText(
                    text = secondaryText,
                    modifier =
                        Modifier.padding(
                            start = dimensionResource(R.dimen.margin_10),
                            end = dimensionResource(R.dimen.margin_10),
                            bottom = dimensionResource(R.dimen.margin_10),
                        ),
                    fontRes = R.font.avenir_medium,
                    colorRes = R.color.grey4,
                    textAlign = TextAlign.Center,
                    autoTextSizes =
                        autoSizeWithDensity(
                            R.dimen.text_size_12,
                            R.dimen.text_size_12,
                            R.dimen.text_size_10,
                            R.dimen.text_size_10,
                        ),
                )
            }
            // The company logo is always drawn, falling back to the default bitmap both as source
            // and placeholder. The company name is added only when non-empty.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.width(dimensionResource(R.dimen.size_8)))
                NetworkImage(
                    user?.companyIconUrl ?: ImageBitmap.imageResource(R.drawable.ic_company_default_logo),
                    Modifier.clip(CircleShape).size(dimensionResource(R.dimen.size_20)),
                    placeholder = ImageBitmap.imageResource(R.drawable.ic_company_default_logo),
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.size_6)))
                val companyText = user?.companyLabel()
                if (!companyText.isNullOrEmpty()) {
                    OnBoardingStringText(
                        text = companyText,
                        modifier =
                            Modifier.padding(
                                start = dimensionResource(R.dimen.margin_10),
                                end = dimensionResource(R.dimen.margin_10),
                            ),
                        fontRes = R.font.avenir_demi,
                        colorRes = R.color.black,
                        textAlign = TextAlign.Start,
                        autoTextSizes =
                            autoSizeWithDensity(
                                R.dimen.text_size_12,
                                R.dimen.text_size_12,
                                R.dimen.text_size_10,
                                R.dimen.text_size_10,
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Builds the picker options and reports the chosen list position to onSelect, which
 * EditProfileViewContent maps to gallery, camera or remove.
 */
@Composable
private fun SelectPictureOptionDialog(
    image: Any?,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    // Remove photo is offered only when there is a picture
    val items =
        ArrayList<String>().apply {
            add(stringResource(R.string.choose_photo))
            add(stringResource(R.string.take_photo))
            // Because remove is appended last and only when a picture exists, position 2 can reach
            // onSelect only when there is something to remove.
            if (image != null) {
                add(stringResource(R.string.remove_photo))
            }
        }
    // Show a dialog to choose photo or take photo
    fishbowlOptionDialog(
        options = items,
        onDismiss = onDismiss,
        callback = { position, _ ->
            onSelect(position)
        },
        titleId = R.string.add_photo,
    )
}
