/*
 * Draws one full-width clickable row on a grey background, with the company name at its start on
 * up to two lines. The whole row is the tap target and passes the model itself to onClicked, typed
 * as the general UiModel.
 */
package companies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.AddCompanyModel
import com.vallevia.fishbowl.model.ui.UiModel

/**
 * Suggestion row that offers the typed company name as a new company; a tap hands the model on.
 */
@Composable
fun AddCompanyView(
    model: AddCompanyModel,
    onClicked: (UiModel) -> Unit,
    height: Int
) {
    // height is a dimension resource id, not pixels or dp; dimensionResource resolves it, so a raw
    // number passed here would be read as a resource id.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(height))
            .background(color = colorResource(R.color.grey5))
            .clickable { onClicked(model) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start padding keeps the name off the row's edge; longer names stop at two lines.
        Text(
            text = model.companyName,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_20)),
            color = colorResource(R.color.black),
            fontSize = dimensionSp(R.dimen.text_size_16),
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
            maxLines = 2
        )
    }
}
