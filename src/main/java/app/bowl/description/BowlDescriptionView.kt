/*
 * Builds a Compose screen for editing a bowl's text description and photo. BowlDescriptionView
 * puts BowlDescriptionScreen inside a Scaffold whose top-bar action calls saveDescription and
 * shows a spinner while the view model reports loading. BowlDescriptionScreen keeps a two-anchor
 * swipeable state and turns its progress into the MotionLayout progress of
 * BowlDescriptionPhotoHeader, so the photo header slides up out of view. A nested scroll
 * connection lets drags from the scrolling body move that state. The body edits the description
 * through the view model's LiveData and setter, and a picked image's URI string goes to openUrl.
 */
package app.bowl.description

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.ripple
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.layoutId
import app.ui.components.SizedStandardText
import app.ui.components.StringResAnnotatedText
import app.ui.components.StringResSizedText
import app.ui.components.StringResStandardText
import images.NetworkImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes as centeredAppBar

/**
 * Lays out the scrolling body: a heading, a fill-in template sentence, the description input and a
 * dismissible tooltip. The input is controlled: it shows descriptionText from the LiveData, and
 * each edit goes to setDescription, so the field changes only after the LiveData emits the new
 * value.
 */
@Composable
internal fun BowlDescriptionViewContent(
    viewModel: BowlDescriptionViewModel,
    modifier: Modifier = Modifier,
) {
    // The initial value "" is what the field shows until the LiveData has a value.
    val descriptionText by viewModel.description.observeAsState("")
    // This is plain remember state, not view-model state, so the tooltip shows again whenever this
    // composable re-enters composition.
    var tooltip by remember { mutableStateOf(true) }
    // The highlighted lead-in is drawn in white, followed by a space and the rest of the tooltip
    // text, all in one AnnotatedString.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = colorResource(R.color.white))) {
            append(stringResource(R.string.bowl_description_tooltip_highlighted))
        }
        append(' ')
        append(stringResource(R.string.bowl_description_tooltip))
    }
    val color = MaterialTheme.colors.onSurface

    // The Column scrolls by itself. It is placed in the header's "content" slot, so its drags also
    // pass through the nested scroll connection in BowlDescriptionScreen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_10)),
        )
        StringResStandardText(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_10))
                .fillMaxWidth(),
            text = stringResource(R.string.describe_your_bowl),
            fontRes = R.font.avenir_bold,
            sizeRes = R.dimen.text_size_14,
            color = color,
        )
        // Template sentence with underlined blanks to fill in
        StringResAnnotatedText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_20),
                    vertical = dimensionResource(R.dimen.margin_10),
                ),
            text = buildAnnotatedString {
                // Template pieces alternate with underlined runs of spaces that act as blanks. The
                // number of spaces in each run sets that blank's width.
                append(stringResource(R.string.bowl_description_template1))
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        "             ",
                    )
                }
                append(stringResource(R.string.bowl_description_template2))
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        "                  ",
                    )
                }
                append(stringResource(R.string.bowl_description_template3))
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        "         ",
                    )
                }
                append(stringResource(R.string.bowl_description_template4))
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        "           ",
                    )
                }
                append(stringResource(R.string.bowl_description_template4))
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(
                        "           ",
                    )
                }
                // The sentence ends with a period after the last blank.
                append(".")
            },
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_12,
            colorRes = R.color.grey4,
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_10)),
        )
        BowlDescriptionInput(
            text = descriptionText,
            onTextChange = viewModel::setDescription,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_20)),
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.margin_10)),
        )
        // onClose only flips the local flag, and nothing in this composable sets it back to true.
        DescriptionTooltip(
            visible = tooltip,
            text = text,
            icon = R.drawable.ic_bowl_descriptions_tooltip,
            onClose = { tooltip = false },
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_5)),
        )
    }
}

/**
 * When visible is false this emits nothing, so the tooltip takes no space. When shown, a small
 * arrow sits above a rounded bubble, and a close icon is stacked over the bubble's top-end corner.
 */
@Composable
private fun DescriptionTooltip(
    visible: Boolean,
    text: AnnotatedString,
    icon: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (visible) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The arrow and the bubble background use this same color, so they read as one shape.
            val tooltipColor = colorResource(R.color.purple16)
            // Arrow of the tooltip bubble
            Canvas(
                modifier = Modifier
                    .size(10.dp)
                    .offset(y = 1.dp)
                    .rotate(180f),
            ) {
                // The path runs from the origin to (10dp, 0) and then to (5dp, 10dp), a
                // downward-pointing triangle that drawPath fills as if closed. At density 2 the
                // points are (0,0), (20,0) and (10,20) px. The 180° rotation makes it point up,
                // and the 1dp offset overlaps the bubble to hide the seam.
                val trianglePath = Path().apply {
                    lineTo(0f, 0f)
                    lineTo(10.dp.toPx(), 0f)
                    lineTo(10.dp.toPx() / 2f, 10.dp.toPx())
                }
                drawPath(trianglePath, tooltipColor)
            }
            // The Box stacks the close icon over the bubble Row. The zIndex of 3 versus 1 keeps
            // the icon drawn on top.
            Box {
                // Modifier order matters here. The first padding is the outer margin, clip makes
                // the touch ripple circular, and the padding after clickable shrinks the drawn
                // icon inside the size_25 touch target.
                Image(
                    painter = painterResource(id = R.drawable.ic_sweepstakes_close),
                    contentDescription = stringResource(id = R.string.remove),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensionResource(R.dimen.margin_10))
                        .size(dimensionResource(R.dimen.size_25))
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                        ) {
                            onClose()
                        }
                        .padding(dimensionResource(R.dimen.margin_7))
                        .zIndex(3f),
                    colorFilter = ColorFilter.tint(Color.White),
                )
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_15)))
                        .background(colorResource(R.color.purple16))
                        .padding(dimensionResource(R.dimen.margin_10))
                        .fillMaxWidth()
                        .zIndex(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                    )
                    // The end padding keeps the text from running under the close icon that
                    // overlays the bubble's top-end corner.
                    StringResAnnotatedText(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_35)),
                        text = text,
                        fontRes = R.font.avenir_bold,
                        sizeRes = R.dimen.text_size_12,
                        colorRes = R.color.grey13,
                    )
                }
            }
        }
    }
}

/**
 * Despite its name, height is the MotionLayout progress from 0 to 1. At 0 the header sits at the
 * top with the content below it. At 1 the header's bottom is at the parent's top, so it is out of
 * view, and the content starts at the top.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun BowlDescriptionPhotoHeader(
    height: Float,
    photoUrl: String?,
    scrollableBody: @Composable () -> Unit,
    onAddPhoto: () -> Unit = {},
) {
    MotionLayout(
        start = getStartConstraintSet(),
        end = getEndConstraintSet(),
        progress = height,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The "header" and "content" layoutIds must match the refs created in both constraint
        // sets, or MotionLayout cannot place these children.
        Box(
            modifier = Modifier
                .layoutId("header")
                .height(dimensionResource(R.dimen.size_50))
                .fillMaxWidth()
                .background(
                    if (isSystemInDarkTheme()) colorResource(R.color.black7) else colorResource(R.color.grey5),
                ),
        ) {
            // With a URL the network image fills the header. Without one, a placeholder fades from
            // opaque at progress 0 to invisible at progress 1.
            if (photoUrl != null) {
                NetworkImage(photoUrl, Modifier.fillMaxSize())
            } else {
                // The placeholder image fades out as the MotionLayout progress rises,
                // so it is fully opaque only at progress 0.
                Image(
                    painter = painterResource(R.drawable.ic_bowl_description_img),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .alpha(1f - height),
                )
            }
            // The label reads "add" when there is no photo and "change" when there is one.
            AddPhotoButton(
                title = stringResource(
                    if (photoUrl == null) R.string.add_bowl_photo else R.string.change_bowl_photo,
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(R.dimen.margin_8)),
                onClick = { onAddPhoto() },
            )
        }
        Box(
            modifier = Modifier.layoutId("content"),
        ) {
            scrollableBody()
        }
    }
}

/**
 * Renders a pill-shaped button with a camera icon and a label. The very large corner radius turns
 * the clipped Surface into a capsule, and clickable comes after clip so the ripple stays inside
 * it. The 0.8 alpha black lets the header image show through.
 */
@Composable
fun AddPhotoButton(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Surface(
        modifier = modifier
            .height(dimensionResource(R.dimen.size_30))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_100)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
            ) {
                onClick()
            },
        color = colorResource(R.color.black).copy(
            alpha = 0.8f,
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_25)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_camera_vector),
                contentDescription = null,
            )
            StringResSizedText(
                text = title,
                fontRes = R.font.avenir_demi,
                sizeRes = R.dimen.text_size_12,
                colorRes = R.color.white,
            )
        }
    }
}

/**
 * While loading is true, the Save text is replaced by a progress indicator and !loading is passed
 * as actionsEnabled. The back action goes to requestClose and the action click goes to
 * saveDescription.
 */
@Composable
fun BowlDescriptionView(
    viewModel: BowlDescriptionViewModel,
) {
    // Before the LiveData emits, the screen is treated as not loading.
    val loading by viewModel.loading.observeAsState(false)
    val color = MaterialTheme.colors.background
    Scaffold(
        topBar = {
            centeredAppBar(
                titleRes = R.string.bowl_description,
                onBackClick = viewModel::requestClose,
                actions = {
                    if (loading) {
                        CircularProgressIndicator()
                    } else {
                        Text(text = stringResource(R.string.save), color = Color.White)
                    }
                },
                actionsEnabled = !loading,
                onActionsClick = viewModel::saveDescription,
            )
        },
        backgroundColor = color,
    ) {
        // The Scaffold's inner padding is applied so the content starts below the top bar.
        BowlDescriptionScreen(viewModel, Modifier.padding(it))
    }
}

/**
 * Owns the swipe state, the image picker launcher and the photo URL, and wires the swipe progress
 * into the header animation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BowlDescriptionScreen(
    viewModel: BowlDescriptionViewModel,
    modifier: Modifier = Modifier,
) {
    // The sheet starts at EXPANDED, which is the anchor at offset 0 px.
    val sheetState = rememberSwipeableState(ExpandState.EXPANDED)
    // The result is used only on RESULT_OK and when the returned Intent has a data string. A
    // cancel or a missing URI leaves the view model untouched.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.dataString?.let(viewModel::openUrl)
        }
    }
    // The URL is null until iconUrl emits, so the placeholder and the "add photo" label show
    // first.
    val photoUrl by viewModel.iconUrl.observeAsState(null)

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // The available height in pixels becomes the COLLAPSED anchor. For example, 600dp at
        // density 3 gives 1800f, so the sheet moves across 1800 px between its states.
        val clickMaxHeight = with(LocalDensity.current) {
            maxHeight.toPx()
        }
        // Lets the scrolling body drag the header between its anchors first
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    val delta = available.y
                    // Before the child scrolls, only negative-y drag deltas are offered to the
                    // sheet. Positive deltas and fling-driven scrolls go to the child first.
                    return if (delta < 0 && source == NestedScrollSource.Drag) {
                        Offset(0f, sheetState.performDrag(delta))
                    } else {
                        Offset.Zero
                    }
                }

                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset = if (source == NestedScrollSource.Drag) {
                    Offset(0f, sheetState.performDrag(available.y))
                } else {
                    Offset.Zero
                }

                /**
                 * The remaining fling velocity settles the sheet toward an anchor. All of it is
                 * returned as consumed, so nothing is passed further up.
                 */
                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                    sheetState.performFling(available.y)
                    return available
                }
            }
        }
        // The anchors map pixel offsets to states. FractionalThreshold(0.3f) means a slow release
        // settles on the target state once the drag passes 30% of the gap, for example 540 px of
        // an 1800 px gap.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .swipeable(
                    state = sheetState,
                    anchors = mapOf(
                        0f to ExpandState.EXPANDED,
                        clickMaxHeight to ExpandState.COLLAPSED,
                    ),
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.3f) },
                )
                .nestedScroll(nestedScrollConnection),
        ) {
            Column {
                // Header progress is 0 at EXPANDED and 1 at COLLAPSED. At rest, fraction is 1,
                // giving 1 - 1 = 0 at EXPANDED and 1 at COLLAPSED. At 0.25 of the way toward
                // COLLAPSED it is 0.25, and at 0.25 of the way back toward EXPANDED it is 0.75.
                // Add Photo launches a GET_CONTENT picker for any image type.
                BowlDescriptionPhotoHeader(
                    height = if (sheetState.progress.to == ExpandState.COLLAPSED) {
                        sheetState.progress.fraction
                    } else {
                        1f - sheetState.progress.fraction
                    },
                    photoUrl = photoUrl,
                    scrollableBody = {
                        BowlDescriptionViewContent(
                            viewModel = viewModel
                        )
                    },
                    onAddPhoto = {
                        launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
                    },
                )
            }
        }
    }
}

/**
 * Shows a fixed-height, multi-line description field with a remaining-character counter in its
 * bottom-end corner. The field's border takes the primary color while it has focus.
 */
@Composable
private fun BowlDescriptionInput(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This limit is used only to compute the counter and is passed as counterLimit. The field
    // itself gets Int.MAX_VALUE as maxLength.
    val maximalNumberOfCharacters = 120
    var characterCount by remember { mutableStateOf(maximalNumberOfCharacters) }
    // Despite its name, this holds the field's focus state, set from onFocusChanged, and only
    // drives the border color.
    var hintVisible by remember { mutableStateOf(false) }

    LaunchedEffect(text) {
        // The effect re-runs on each new text, so the counter updates after the composition that
        // received the text. The count goes negative past the limit; for example, 130 characters
        // shows -10.
        characterCount = maximalNumberOfCharacters - text.length
    }
    // Clip and border share the same corner radius so the border follows the clipped shape.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_135))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_10)))
            .background(MaterialTheme.colors.background)
            .border(
                width = 2.dp,
                color = if (hintVisible) MaterialTheme.colors.primary else MaterialTheme.colors.background,
                shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
            ),
    ) {
        // The text field spans from the parent's top to the counter's top, and the counter is
        // pinned to the bottom-end. Long text therefore grows inside the fixed height without
        // covering the counter.
        val (startRef, endRef) = createRefs()

        SizedStandardText(
            modifier = Modifier.constrainAs(startRef) {
                top.linkTo(parent.top)
                bottom.linkTo(endRef.top)
            },
            text = text,
            placeholder = R.string.bowl_description_placeholder,
            placeholderColorRes = if (isSystemInDarkTheme()) R.color.grey15 else R.color.grey13,
            maxLines = Int.MAX_VALUE,
            onValueChange = onTextChange,
            fontRes = R.font.avenir_demi,
            contentPadding = 0.dp,
            onFocusChanged = { hintVisible = it },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onBackground,
                backgroundColor = MaterialTheme.colors.background,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
            maxLength = Int.MAX_VALUE,
            counterLimit = maximalNumberOfCharacters,
            showCounter = false,
        )
        StringResStandardText(
            modifier = Modifier
                .constrainAs(endRef) {
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_30),
                    vertical = dimensionResource(R.dimen.margin_5),
                ),
            text = characterCount.toString(),
            fontRes = R.font.avenir_regular,
            sizeRes = R.dimen.text_size_15,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Start state, progress 0: the header is pinned to the parent's top and the content sits right
 * below it.
 */
@Composable
private fun getStartConstraintSet(): ConstraintSet = ConstraintSet {
    val header = createRefFor("header")
    val content = createRefFor("content")
    constrain(header) {
        top.linkTo(parent.top)
    }
    constrain(content) {
        top.linkTo(header.bottom)
    }
}

/**
 * End state, progress 1: the header's bottom is at the parent's top, which places it just above
 * the visible area, and the content moves up to the top. MotionLayout interpolates between this
 * set and the start set.
 */
@Composable
private fun getEndConstraintSet(): ConstraintSet = ConstraintSet {
    val header = createRefFor("header")
    val content = createRefFor("content")
    constrain(header) {
        bottom.linkTo(parent.top)
    }
    constrain(content) {
        top.linkTo(parent.top)
    }
}
