/*
 * Shows an onboarding screen of suggested users taken from the view model's observed response,
 * under a header whose subtitle depends on the user count, the provider string and the student
 * flag. Each new value of viewModel.pymkResponse recomposes both the header and the list. A
 * ConstraintLayout stacks the header, a fading divider and a lazy list. After it, a full-size
 * Column anchors a gradient panel to the bottom, holding the Next button that calls onNext.
 */
package pymk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton

/**
 * providers is only compared with "local" to choose between the email and phone labels, and onNext
 * is called only from the Next button.
 */
@Composable
fun PymkView(viewModel: PymkViewModel, providers: String, isStudent: Boolean, onNext: () -> Unit) {
    // observeAsState with no initial value yields null until the LiveData emits, so every read
    // below falls back to 0, "" or an empty list.
    val pymkResponse by viewModel.pymkResponse.observeAsState()
    ConstraintLayout {
        // The three refs tie the divider and list to the header's bottom edge.
        val (title, divider, list) = createRefs()
//        Header
        Column(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.size_40), top = dimensionResource(id = R.dimen.size_80), end = dimensionResource(id = R.dimen.size_33), bottom = 0.dp)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            // "local" with isStudent picks the student email label, "local" without it picks the
            // email label, and any other provider string picks the phone label.
            val label = if(providers == "local") {
                if(isStudent) R.string.pymk_label_student_email else R.string.pymk_label_email
            } else R.string.pymk_label_phone
            // Only the first user's company is shown; a null response, null users or an empty list
            // gives "".
            val companyName = if((pymkResponse?.users?.size ?: 0) > 0) pymkResponse?.users?.get(0)?.companyDisplayName ?: "" else ""
            val count = (pymkResponse?.countOfUsers ?: 0)
            // 0..24 shows a generic sentence without the number, 25..99 and negative counts fall
            // to else and show the exact count, 100..999 is rounded down to tens, and 1000 or more
            // is shown in thousands.
            val subtitle = when {
                count in 0..24 -> stringResource(id = R.string.there_are_professionals_on_fishbowl, companyName)
                count in 100..999 -> {
                    // For example, 347 minus 347 % 10 (7) gives 340.
                    val roundedCount = count - (count % 10)
                    stringResource(id = label, roundedCount.toString(), companyName)
                }
                // Integer division truncates, so 2500 shows as "2k" and 1999 as "1k".
                count >= 1000 -> stringResource(id = label, "${count / 1000}k", companyName)
                else -> stringResource(id = label, count.toString(), companyName)
            }
            OnBoardingTitle(text = subtitle)
            Text(text = stringResource(id = R.string.people_you_may_know_on_fishbowl).uppercase(),
                modifier = Modifier
                    .padding(start = 0.dp, top = dimensionResource(id = R.dimen.size_40), end = 0.dp, bottom = 0.dp),
                color = colorResource(id = R.color.white), fontSize = dimensionResource(id = R.dimen.text_size_10).value.sp, fontFamily = Font(R.font.avenir_medium).toFontFamily())
        }
        // The 20dp strip fades from the primary color to transparent, and its zIndex of 10 draws
        // it over the list. It shares the list's 8dp top anchor, so rows scrolling up fade under
        // it.
        Box(
            Modifier
                .height(20.dp)
                .fillMaxWidth()
                .zIndex(10f)
                .background(Brush.verticalGradient(listOf(colorResource(id = R.color.colorPrimary), colorResource(id = R.color.colorPrimary).copy(alpha = 0f))))
                .constrainAs(divider) {
                    top.linkTo(title.bottom, 8.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        // The list starts at the same point as the divider, so the divider overlaps the list's top
        // edge instead of pushing it down.
        Column(
            modifier = Modifier
                .constrainAs(list) {
                    top.linkTo(title.bottom, 8.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
//        Listado de pymk en un LazyColumn
            LazyColumn(contentPadding = PaddingValues(top=dimensionResource(id = R.dimen.margin_20), bottom = dimensionResource(R.dimen.margin_140))) {
                // A missing response or user list renders zero rows. The large bottom content
                // padding lets the last rows scroll above the bottom panel.
                val users = pymkResponse?.users ?: arrayListOf()
                items(users) { user ->
                    PymkListView(user = user)
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom
    ) {
        // The 260dp panel fades from transparent at its top to the primary color at its bottom,
        // behind the button and caption.
        Box(
            Modifier
                .height(260.dp)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(colorResource(id = R.color.colorPrimary).copy(alpha = 0f), colorResource(id = R.color.colorPrimary))))
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = dimensionResource(id = R.dimen.margin_28)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The lambda calls onNext only on click, not during composition.
                StandardButton(onClick = { onNext() }, modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.margin_10))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_35)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.white), contentColor = colorResource(id = R.color.colorPrimary)),
                    contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.margin_50), vertical = dimensionResource(id = R.dimen.margin_10))) {
                    Text(text = stringResource(id = R.string.next))
                }
                Text(text = stringResource(id = R.string.join_your_friends), color = colorResource(id = R.color.white), fontSize = dimensionResource(id = R.dimen.text_size_14).value.sp, fontFamily = Font(R.font.avenir_medium).toFontFamily())
            }
        }
    }

}
