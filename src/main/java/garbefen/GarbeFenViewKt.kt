/*
 * Renders a sheet of suggested bowls in a two-column grid, driven by LiveData from
 * GarbeFenViewModel. GarbeFenView observes a bowl list, a heading text, loading and error values
 * and a joined count. It turns them into a Done button, a centred heading and a grid whose cells
 * are either SuggestedBowlItemView cards or ShimmerBowl placeholders. Taps on a card go back to
 * the view model through onJoinClicked. A card keeps no state of its own, and whether it shows a
 * check mark or a button is worked out again from the bowl on each recomposition.
 */
package garbefen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.LazyGridFor
import com.vallevia.fishbowl.ui.activities.onboarding.components.NavBarColorUtil
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.util.dimensionSp
import app.util.followOrJoinLabel
import app.util.formatCount
import app.util.getBowlBackgroundDrawable
import app.util.getCurrentUser

/**
 * Blank rounded card used for ShimmerModel entries in the grid. It takes its height from size_260,
 * where SuggestedBowlItemView uses size_276, and its content lambda is empty.
 */
@Composable
fun ShimmerBowl() = Surface(
  modifier = Modifier
    .fillMaxSize()
    .height(dimensionResource(R.dimen.size_260))
    .background(MaterialTheme.colors.surface),
  shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
) { }

/**
 * Card for one suggested bowl, laid out as a banner, name, optional member count, description,
 * then either a check mark or a join/follow button. The whole surface and the button both call
 * onClick with the same bowl, so the caller gets the same event from either tap.
 */
@Composable
fun SuggestedBowlItemView(bowl: BackendBowl, onClick: (BackendBowl) -> Unit) {
  // A bowl counts as pending when it has outstanding join requests or is already joined. Because
  // of the == true comparison, a null pendingJoinRequests counts as false, so isJoined alone
  // decides in that case.
  val isPending = bowl.pendingJoinRequests == true || bowl.isJoined
  // The label is derived only from the current user, not from the bowl, so every card in the grid
  // gets the same label.
  val label = followOrJoinLabel(getCurrentUser())
  Surface(
    modifier = Modifier
      .fillMaxSize()
      .height(dimensionResource(R.dimen.size_276))
      .background(MaterialTheme.colors.surface)
      .clickable { onClick(bowl) },
    shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
  ) {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Uses the bowl's icon URL when it is present, otherwise the drawable from
      // getBowlBackgroundDrawable. The same default image serves as both the loading placeholder
      // and the error image, and zIndex 2 draws the banner above its siblings.
      AsyncImage(
        model = bowl.iconUrl ?: bowl.getBowlBackgroundDrawable(),
        contentDescription = null,
        modifier = Modifier
          .zIndex(2f)
          .background(colorResource(R.color.purple5))
          .fillMaxWidth()
          .height(dimensionResource(R.dimen.size_80)),
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.ic_default_bowl_image),
        error = painterResource(R.drawable.ic_default_bowl_image),
      )

      // When the name is null, no Text is composed and no padding is reserved, so the rows below
      // move up.
      bowl.name?.let { name ->
        Text(
          text = name,
          modifier = Modifier
            .padding(
              start = dimensionResource(R.dimen.margin_10),
              top = dimensionResource(R.dimen.margin_10),
              end = dimensionResource(R.dimen.margin_10),
            )
            .align(Alignment.CenterHorizontally),
          color = MaterialTheme.colors.onSurface,
          fontFamily = FontFamily(Font(R.font.avenir_bold)),
          fontSize = R.dimen.text_size_15.dimensionSp(),
          textAlign = TextAlign.Center,
          maxLines = 2,
        )
      }

      // The member row is hidden per bowl. When it is shown but numberOfUsers is null, the icon
      // still appears next to an empty text.
      if (!bowl.hideNumberOfUsers) {
        Row(
          modifier = Modifier
            .padding(top = dimensionResource(R.dimen.margin_10))
            .align(Alignment.CenterHorizontally),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(
            painter = painterResource(R.drawable.ic_members),
            modifier = Modifier.size(
              dimensionResource(R.dimen.size_11),
              dimensionResource(R.dimen.size_13)
            ),
            contentDescription = null,
            tint = MaterialTheme.colors.onBackground,
          )
          Text(
            bowl.numberOfUsers?.let { formatCount(it) } ?: "",
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_5)),
            color = MaterialTheme.colors.onBackground,
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
            fontSize = R.dimen.text_size_10.dimensionSp(),
          )
        }
      }

      // This weighted spacer takes all the height left over in the fixed-height card. It pushes
      // the description and the action to the bottom, however many lines the name uses.
      Spacer(modifier = Modifier.weight(1f))

      // The description is cut to two lines with an ellipsis, while the name is limited to two
      // lines without an explicit overflow setting.
      bowl.description?.let { description ->
        Text(
          text = description,
          modifier = Modifier
            .padding(
              start = dimensionResource(R.dimen.margin_10),
              top = dimensionResource(R.dimen.margin_10),
              end = dimensionResource(R.dimen.margin_10),
            )
            .align(Alignment.CenterHorizontally),
          color = MaterialTheme.colors.onBackground,
          fontFamily = FontFamily(Font(R.font.avenir_demi)),
          fontSize = R.dimen.text_size_12.dimensionSp(),
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
        )
      }
      // Pending or joined bowls get a static check mark with no click handler of its own. A tap
      // there still reaches onClick through the clickable surface.
      if (isPending) {
        Image(
          painter = painterResource(R.drawable.ic_check_mark_blue),
          contentDescription = null,
          modifier = Modifier
            .padding(
              top = dimensionResource(R.dimen.margin_20),
              bottom = dimensionResource(R.dimen.margin_10),
            )
            .align(Alignment.CenterHorizontally),
        )
      } else {
        StandardButton(
          onClick = { onClick(bowl) },
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              start = dimensionResource(R.dimen.margin_8),
              top = dimensionResource(R.dimen.margin_20),
              end = dimensionResource(R.dimen.margin_8),
              bottom = dimensionResource(R.dimen.margin_10),
            ),
          shape = RoundedCornerShape(dimensionResource(R.dimen.size_100)),
          colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.colorPrimary),
            contentColor = colorResource(R.color.white),
          ),
        ) {
          // The label is matched case-sensitively against exactly "join" and "follow" to choose
          // the string resource.
          Text(
            text = stringResource(
              when (label) {
                "join" -> R.string.join
                "follow" -> R.string.follow
                else -> -1
              }
            ),
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
            fontSize = R.dimen.text_size_14.dimensionSp(),
          )
        }
      }
    }
  }
}

/**
 * Screen entry point. Each LiveData that has an initial value lets the first frame render before
 * the view model emits, giving an empty grid, an empty heading and no spinner.
 */
@Composable
fun GarbeFenView(viewModel: GarbeFenViewModel) {
    NavBarColorUtil(R.color.transparent)
    val bowls by viewModel.bowls.observeAsState(emptyList())
    val query by viewModel.joinedText.observeAsState("")
    val loading by viewModel.loading.observeAsState(false)
    // error and userCount have no initial value, so both start as null until their LiveData emits.
    val error by viewModel.error.observeAsState()
    // getJoinedCount() is called on each recomposition, and observeAsState attaches to whichever
    // LiveData that call returns.
    val userCount by viewModel.getJoinedCount().observeAsState()

    // The dialog is only composed while an error is present, and its dismiss callback calls
    // setError(null) on the view model.
    if (error != null) {
      showErrorDialog(error != null, error) { viewModel.setError(null) }
    }
    // The spinner follows loading on each recomposition, independently of the error dialog, so
    // both can be on screen at the same time.
    showSpinner(loading)

    Surface(
      shape = RoundedCornerShape(
        topStart = dimensionResource(R.dimen.size_10),
        topEnd = dimensionResource(R.dimen.size_10)
      )
    ) {
      Column {
        // Done is enabled only once the joined count has arrived and is zero or less. For example,
        // a count of 0 enables it, a count of 3 disables it, and while userCount is still null the
        // button stays disabled.
        StandardButton(
          onClick = { viewModel.notifyDone() },
          modifier = Modifier
            .padding(
              top = dimensionResource(R.dimen.margin_10),
              end = dimensionResource(R.dimen.margin_10)
            )
            .align(Alignment.End),
          enabled = userCount?.let { it <= 0 } ?: false,
          shape = RoundedCornerShape(dimensionResource(R.dimen.size_100)),
          colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.colorPrimary),
            contentColor = colorResource(R.color.white)
          )
        ) {
          Text(
            text = stringResource(R.string.done),
            fontSize = R.dimen.text_size_25.dimensionSp()
          )
        }
        // The heading shows joinedText from the view model and stays empty until that LiveData
        // emits.
        Text(
          text = query,
          modifier = Modifier
            .padding(
              start = dimensionResource(R.dimen.margin_20),
              top = dimensionResource(R.dimen.margin_10),
              end = dimensionResource(R.dimen.margin_20),
              bottom = dimensionResource(R.dimen.margin_30)
            )
            .align(Alignment.CenterHorizontally),
          color = MaterialTheme.colors.onSurface,
          fontFamily = FontFamily(Font(R.font.avenir_bold)),
          fontSize = R.dimen.text_size_25.dimensionSp(),
          textAlign = TextAlign.Center
        )
        // Two-column grid over a mixed list in which each entry is matched by its type, so bowl
        // cards and shimmer placeholders can sit in the same list. Entries of any other type
        // compose nothing. A card tap passes model.bowl to onJoinClicked, which is the same object
        // the card hands back through its callback.
        LazyGridFor(
          items = bowls,
          modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_10),
            end = dimensionResource(R.dimen.margin_10),
            bottom = dimensionResource(R.dimen.margin_5)
          ),
          columns = 2,
        ) { model ->
          when (model) {
            is SuggestedBowlModel -> SuggestedBowlItemView(model.bowl) { viewModel.onJoinClicked(model.bowl) }
            is ShimmerModel -> ShimmerBowl()
          }
        }
      }
    }
}
