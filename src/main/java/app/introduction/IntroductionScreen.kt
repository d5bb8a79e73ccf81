/*
 * Builds the introduction screen as one full-size column: optional debug controls, a logo and
 * tagline, terms-and-privacy text with tappable links, and the introduction buttons. The screen
 * hands its initial analytics event to ClearFocusLaunchedEffect, sends button choices to the
 * IntroductionClickListener and opens links through Navigator. In debug mode, a country picker
 * activity is launched for a result, and any country code it returns is saved in Prefs under
 * "environment_location". Weighted spacers share out whatever height the fixed content leaves.
 */
package app.introduction

import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.countryCodePicker.CountryCodePickerActivity
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.onboarding.components.ClearFocusLaunchedEffect
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTextButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.TermsAndPrivacyText
import countrycode.CountryCode
import ui.dialog.EnvironmentPicker
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.StringUtils
import app.tracking.events.ScreenEvent
import app.res.DebugFlags
import app.util.dimensionSp

/**
 * Stateless apart from the remembered launcher; every user action is passed to the listener,
 * Navigator, EnvironmentPicker or Prefs rather than handled here.
 */
@Composable
fun IntroductionView(
    listener: IntroductionClickListener,
) {
    val context = LocalContext.current
    // The tracking call is passed as a lambda, so ClearFocusLaunchedEffect decides when it runs,
    // not each pass through this function.
    ClearFocusLaunchedEffect ({
        ScreenEvent.forScreen(AnalyticsEvent.INITIAL).track()
    })

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer weights split the leftover height. Without debug controls the weights are 1, 0.5
        // and 0.5, totalling 2, so this gap takes half and each half-weight gap a quarter. In
        // debug mode a second weight-1 spacer makes the total 3, so each weight-1 gap takes a
        // third and each half-weight gap a sixth.
        Spacer(modifier = Modifier.weight(1F))

        // Debug-only controls for switching the server and the country
        if (DebugFlags.DEBUG_MODE) {
            // Registers the launcher used by the country button below; the callback reads the
            // chosen country back out of the returned Intent.
            val startCountryForResult = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val selectedPlatformCode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above the typed overload is used. Older versions use the
                        // untyped call with a safe cast, so an extra of the wrong type becomes
                        // null instead of throwing.
                        result.data?.getSerializableExtra(
                            "selected_country_code",
                            CountryCode::class.java
                        )
                    } else {
                        result.data
                            ?.getSerializableExtra("selected_country_code") as? CountryCode
                    }

                // The code is null when the picker returns no data or no usable extra, for example
                // when it is closed without a choice. In that case the stored value is left as it
                // was.
                if (selectedPlatformCode != null) {
                    Prefs.putString("environment_location", selectedPlatformCode.code)
                }
            }

            // The label formats the current environment name into the switch_server string when
            // this is composed.
            OnBoardingTextButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(dimensionResource(R.dimen.size_50)),
                textValue = context.getString(
                    R.string.switch_server,
                    StringUtils.currentEnvironment().getEnvironmentName()
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.White
                ),
                onClick = {
                    EnvironmentPicker().showEnvironmentPicker(context)
                },
            )

            // Starts the picker with an explicit Intent, and its result comes back through the
            // callback registered above.
            OnBoardingTextButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(dimensionResource(R.dimen.size_50)),
                textValue = stringResource(R.string.select_country),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.White
                ),
                onClick = {
                    startCountryForResult.launch(
                        Intent(context, CountryCodePickerActivity::class.java)
                    )
                },
            )
            // Exists only in debug mode, which is what raises the weight total from 2 to 3.
            Spacer(modifier = Modifier.weight(1F))
        }

        // The logo has a null contentDescription, so accessibility services treat it as
        // decoration.
        Image(
            painter = painterResource(id = R.drawable.ic_white_fishbowl_logo),
            modifier = Modifier.width(dimensionResource(id = R.dimen.size_276))
                .height(dimensionResource(id = R.dimen.size_60)),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.margin_30)
            ),
            text = stringResource(R.string.fishbowl_is_a_place_to_talk_openly_with_other_professionals),
            color = colorResource(R.color.white),
            fontSize = dimensionSp(id = R.dimen.text_size_18),
            fontFamily = FontFamily(Font(R.font.avenir_bold)),
            textAlign = TextAlign.Center
        )
       // This half-weight gap is matched by the one at the bottom.
       Spacer(modifier = Modifier.weight(0.5F))

        // Link and body text share the same size and font and differ only in colour. Whatever
        // value TermsAndPrivacyText passes for a tapped link goes straight to Navigator.
        TermsAndPrivacyText(
            modifier = Modifier
                .fillMaxWidth(),
            textResId = R.string.term_and_privacy_string,
            linkStyle = SpanStyle(
                color = colorResource(R.color.aqua),
                fontSize = dimensionSp(id = R.dimen.text_size_12),
                fontFamily = FontFamily(Font(R.font.avenir_demi))
            ),
            textStyle = SpanStyle(
                color = colorResource(R.color.white),
                fontSize = dimensionSp(id = R.dimen.text_size_12),
                fontFamily = FontFamily(Font(R.font.avenir_demi))
            ),
            onLinkClick = { Navigator.getInstance().openWebLink(it) },
            style = TextStyle(
                textAlign = TextAlign.Center,
                lineHeight = dimensionSp(id = R.dimen.text_size_16)
            )
        )
        // The chosen option is forwarded to the listener unchanged.
        IntroductionButtons { listener.onOptionSelected(it) }
        Spacer(modifier = Modifier.weight(0.5F))
    }
}
