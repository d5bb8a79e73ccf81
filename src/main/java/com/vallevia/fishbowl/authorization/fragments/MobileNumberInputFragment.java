/*
 * Builds the phone-number entry screen and drives it from input to backend submission. On creation
 * it fills the country from the device region and, when Google Play services are available, offers
 * the system phone-number hint picker. Results from that picker and from the country picker come
 * back through onActivityResult. Continue starts reCAPTCHA, and its key goes with the dial code
 * and the typed digits to sendValidationMessage. A reCAPTCHA rejection reruns verification once,
 * and any other error retries the request once after a second before failing. Outcomes go to the
 * MobileNumberCallback set through setListener.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty;
import com.vallevia.fishbowl.model.ServerResponse;
import countrycode.CountryCode;
import com.vallevia.fishbowl.authorization.countryCodePicker.CountryCodePickerActivity;
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import app.api.ApiProvider;
import app.dravetra.RetryableRequest;
import app.navigation.Navigator;
import app.support.ColorUtils;
import app.support.ReCaptchaManager;
import app.support.TickTimer;
import app.support.AndroidUtils;

import dialogs.ProgressDialogs;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import timber.log.Timber;

import java.util.Locale;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.GravityEnum;

/**
 * Collects a phone number, verifies it through reCAPTCHA and registers it with the backend,
 * reporting the outcome to a MobileNumberCallback.
 */
public class MobileNumberInputFragment extends Fragment {

	/**
	 * These request codes tell onActivityResult whether a result came from the hint picker or the
	 * country picker.
	 */
	private static final int HINT_RESOLVE_REQUEST = 5354;
	private static final int COUNTRY_CODE_REQUEST_CODE = 5353;

	@BindView(R.id.editText)
	EditText editText;
	@BindView(R.id.continueButton)
	TextView continueButton;
	@BindView(R.id.countryCodeView)
	TextView countryCodeTextView;
	@BindView(R.id.countryDialCodeTextView)
	TextView countryDialCodeTextView;
	@BindView(R.id.titleTextView)
	TextView titleTextView;
	@BindView(R.id.subtitleTextView)
	TextView subtitleTextView;
	@BindView(R.id.email_container_ll)
	LinearLayout mobileEtContainerLl;
	@BindView(R.id.close_iv)
	ImageView closeIv;
	@BindView(R.id.toolbar_container_fl)
	FrameLayout toolbarContainerFl;

	/**
	 * Created in onCreateView and shown by sendMobileNumber. It is dismissed on success, on final
	 * failure, on reCAPTCHA failure and in onDestroy.
	 */
	private MaterialDialog progressDialog;
	/**
	 * Starts as the device-region default. The country picker or a parsed hint replaces it, and
	 * its code is passed to the listener as the third argument.
	 */
	private CountryCode selectedCountry;
	/**
	 * Set only in the generic error branch and not cleared here, so the delayed resend happens at
	 * most once per fragment instance.
	 */
	private boolean retryAttempted = false;
	/**
	 * Counts reCAPTCHA rejections. The second one resets it to 0 and shows the error instead of
	 * verifying again.
	 */
	private int captchaCount = 0;

	/**
	 * skipPhoneRegister calls this without a null check, while the other callers check for null
	 * first.
	 */
	private MobileNumberCallback listener;
	/**
	 * Read only in onCreateView, so it must be set before the view is created.
	 */
	private boolean showToolbar;

	/**
	 * For example, a device region of "us" becomes "US", and getCountryCodeForRegion gives 1, so
	 * the dial code is "+1". An unknown region yields 0, which also maps to "+1". The name stays
	 * "United States" whatever the region is.
	 */
	private CountryCode createDefaultCountry() {
		final CountryCode defaultCountry = new CountryCode();
		defaultCountry.code = getContext() != null ? AndroidUtils.getCountryCode(getContext()).toUpperCase() : "US";
		final int country = PhoneNumberUtil.getInstance().getCountryCodeForRegion(defaultCountry.code);
		defaultCountry.dialCode = "+" + (country == 0 ? 1 : country);
		defaultCountry.name = "United States";
		return defaultCountry;
	}

	private TextWatcher createTextWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This only restyles the container and button text. It does not disable the
				// button; onContinueTap does its own length check.
				final boolean enabled = !TextUtils.isEmpty(s);
				mobileEtContainerLl.setActivated(enabled);
				continueButton.setTextColor(ColorUtils.getColor(enabled ? R.color.purple5 : R.color.grey4, getContext()));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * Returns silently when detached. The picker's result arrives in onActivityResult under
	 * HINT_RESOLVE_REQUEST, and a failure to launch it is only logged.
	 */
	private void requestPhoneHint() {
		Context context = getContext();
		if (context == null) {
			return;
		}

		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
		builder.addApi(Auth.CREDENTIALS_API);
		GoogleApiClient mCredentialsApiClient = builder.build();

		HintRequest.Builder hintRequestBuilder = new HintRequest.Builder();
		hintRequestBuilder.setPhoneNumberIdentifierSupported(true);
		HintRequest hintRequest = hintRequestBuilder.build();

		final PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest);
		try {
			startIntentSenderForResult(intent.getIntentSender(), HINT_RESOLVE_REQUEST, null, 0, 0, 0, null);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.close_iv)
	public void skipPhoneRegister() {
		// Reports an empty number with skip set to true, so the receiver can tell this apart from
		// a real submission.
		listener.onPhoneNumberSubmitted("", true, selectedCountry.code);
	}

	private void notifyNumberSubmitted(String number) {
		if (listener != null) {
			listener.onPhoneNumberSubmitted(number, false, selectedCountry.code);
		}
	}

	private void submitNumber(String secretKey) {
		// Joins the shown dial-code text and the raw field text without any separator or cleanup.
		// For example, "+1" and "5551234567" give "+15551234567".
		String phoneNumber = String.format(Locale.US, "%s%s", countryDialCodeTextView.getText(), editText.getText());
		sendMobileNumber(phoneNumber, secretKey);
	}

	private void sendMobileNumber(String number, String secretKey) {
		final MobileNumberBody body = new MobileNumberBody(number);
		body.setSecretKey(secretKey);
		// The dialog is shown again on each resend or re-verification. Every exit path below
		// dismisses it only while the fragment is added.
		progressDialog.show();

		RetryableRequest<ServerResponse> callbackBuilder = new RetryableRequest<>();
		callbackBuilder.submit(ApiProvider.getFishbowlAPI().sendValidationMessage(body));
		callbackBuilder.onSuccess(response -> {
			if (isAdded()) {
				progressDialog.dismiss();
			}
			notifyNumberSubmitted(number);
			return null;
		});
		callbackBuilder.setOnError((e, errorBody) -> {
			// Traced example: the first rejection sets captchaCount to 1 and calls
			// startVerification. That reaches this method again through submitNumber with a fresh
			// key. A second rejection makes the count 2, resets it and shows the error.
			if (errorBody == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
				// Retry the captcha verification once before giving up.
				captchaCount++;
				if (captchaCount >= 2) {
					captchaCount = 0;
					// Show a fail dialog
					if (isAdded()) {
						progressDialog.dismiss();
						ReCaptchaManager.INSTANCE.showVpnRecaptchaError();
					}
				} else {
					startVerification();
				}
			} else if (!retryAttempted) {
				// Retry the request once after one second.
				new TickTimer(() -> {
					if (isAdded()) {
						// The resend reuses the same number and secretKey.
						sendMobileNumber(number, secretKey);
					}
					return null;
				}, 1000L, 1000L).start();

				retryAttempted = true;
			} else {
				if (isAdded()) {
					progressDialog.dismiss();
				}
				if (listener != null) {
					listener.onPhoneError();
				}

				// VOIP_NUMBER is the default. A Cloudflare VPN error switches to the VPN message
				// and logs an analytics event. Any error that is neither of these shows an inline
				// subtitle error and returns without a dialog.
				FishbowlBackendErrors type = FishbowlBackendErrors.VOIP_NUMBER;
				int msg = R.string.please_use_a_valid_mobile_number;
				if (errorBody == FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR) {
					app.tracking.base.AnalyticsEvent vpnError = new app.tracking.base.AnalyticsEvent();
					vpnError.builder().putString(AnalyticsProperty.ERROR_TYPE, "cloud_flare_vpn_error");
					vpnError.send("error");
					type = FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR;
					msg = R.string.if_you_are_using_a_vpn_please_try_turning_it_off_and_logging_in_with_a_different_network;
				} else if (errorBody != type) {
					if (isAdded()) {
						showError(R.string.please_enter_a_valid_phone_number);
					}
					return null;
				}

				if (isAdded()) {
					showErrorDialog(type, getString(msg));
				}
			}
			return null;
		});
	}

	/**
	 * Replaces the subtitle text and turns it pink. Nothing in the shown code restores its
	 * original text or colour.
	 */
	private void showError(@StringRes int errorString) {
		subtitleTextView.setText(getString(errorString));
		subtitleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.pink));
	}

	/**
	 * The empty region means only numbers in international form with a leading "+" can parse. For
	 * example, "+15551234567" gives dial code "+1", national number "5551234567" and region "US".
	 * On a parse failure the exception is only logged and the fields stay unchanged.
	 */
	private void parsePhoneNumber(String num) {
		if (TextUtils.isEmpty(num)) {
			return;
		}

		if (getContext() == null) {
			return;
		}

		try {
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(num, "");
			String dialCode = "+" + phoneNumber.getCountryCode();
			String number = String.valueOf(phoneNumber.getNationalNumber());

			String isoCode = phoneUtil.getRegionCodeForNumber(phoneNumber);

			// The country name is left empty, unlike the default country.
			CountryCode country = new CountryCode("", isoCode, dialCode);
			selectedCountry = country;
			showCountry(country);

			editText.setText(number);
			editText.setSelection(number.length());
		} catch (NumberParseException e) {
			e.printStackTrace();
		}
	}

	private void showErrorDialog(FishbowlBackendErrors errorType, String msg) {
		if (!isAdded() || getContext() == null) {
			return;
		}

		// Error types with an empty title get no dialog at all.
		if (TextUtils.isEmpty(errorType.getTitle())) {
			return;
		}

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.title(errorType.getTitle());
		builder.content(msg);
		builder.titleGravity(GravityEnum.CENTER);
		builder.contentGravity(GravityEnum.CENTER);
		builder.positiveText(R.string.OK);
		// Only the VPN error opens Wi-Fi settings on OK. Other types just close the dialog.
		builder.onPositive((dialog, which) -> {
			if (errorType == FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR) {
				Navigator.getInstance().openUrlIntent(Settings.ACTION_WIFI_SETTINGS);
			}
		});

		builder.build().show();
	}

	private void focusEditText() {
		editText.requestFocus();
		// The keyboard appears after a one-second delay, once the field already has focus.
		editText.postDelayed(() -> AndroidUtils.showSoftKeyboardCompat(editText), 1000L);
	}

	public void setShowToolbar(boolean showToolbar) {
		this.showToolbar = showToolbar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views must be bound before any field below is touched. The default country and
		// progressDialog are set up here, before any submission can run.
		View rootView = inflater.inflate(R.layout.fragment_input_mobile_number, container, false);
		ButterKnife.bind(this, rootView);

		selectedCountry = createDefaultCountry();
		showCountry(selectedCountry);
		progressDialog = ProgressDialogs.create(getContext());

		editText.addTextChangedListener(createTextWatcher());
		if (showToolbar) {
			titleTextView.setText(R.string.whats_your_personal_mobile_number);
			toolbarContainerFl.setVisibility(View.VISIBLE);
		}

		// The hint picker is requested only when Play services reports SUCCESS.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
			requestPhoneHint();
		}
		initEditorAction();
		focusEditText();
		return rootView;
	}

	private void initEditorAction() {
		// Next on the keyboard acts like the continue button. Returning false leaves the default
		// editor-action handling in place.
		editText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				onContinueTap();
			}
			return false;
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenEvent.Companion.forScreen(AnalyticsEvent.PHONE_NUMBER_INPUT, null).track();
	}

	@OnClick(R.id.continueButton)
	public void onContinueTap() {
		// With an empty field, nothing happens.
		if (editText.getText().length() > 0) {
			startVerification();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Each call runs reCAPTCHA again. On success the number is submitted using the key it
	 * supplies.
	 */
	private void startVerification() {

		// When reCAPTCHA fails, the cause is logged, using the status-code string for an
		// ApiException. Then the progress dialog is dismissed and the VPN reCAPTCHA error is
		// shown.
		ReCaptchaManager.INSTANCE.showRecaptcha(getActivity(), LifecycleOwnerKt.getLifecycleScope(this), secretKey -> {
			submitNumber(secretKey);
			return Unit.INSTANCE;
		}, throwable -> {
			if (throwable instanceof ApiException) {
				Timber.i(CommonStatusCodes.getStatusCodeString(((ApiException) throwable).getStatusCode()));
			} else {
				Timber.i(throwable.getMessage());
			}
			if (isAdded()) {
				progressDialog.dismiss();
				ReCaptchaManager.INSTANCE.showVpnRecaptchaError();
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches act only on RESULT_OK. The country picker returns a serialized CountryCode
		// under "selected_country_code".
		if (requestCode == COUNTRY_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			final CountryCode country = (CountryCode) data.getSerializableExtra("selected_country_code");
			selectedCountry = country;
			showCountry(country);
		}

		if (requestCode == HINT_RESOLVE_REQUEST && resultCode == Activity.RESULT_OK) {
			// Hint picker result. Obtaining credential information.
			Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
			String credentialLogin = credential.getId();
			parsePhoneNumber(credentialLogin);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@OnClick(R.id.selectCountryCodeButton)
	public void onSelectCountryCodeTap() {
		final Intent intent = new Intent(getContext(), CountryCodePickerActivity.class);
		startActivityForResult(intent, COUNTRY_CODE_REQUEST_CODE);
	}

	/**
	 * Whatever dial code is shown here is what submitNumber sends.
	 */
	private void showCountry(CountryCode countryCode) {
		countryCodeTextView.setText(countryCode.code);
		countryDialCodeTextView.setText(countryCode.dialCode);
	}

	public void setListener(MobileNumberCallback listener) {
		this.listener = listener;
	}

	public interface MobileNumberCallback {

		/**
		 * from receives the selected country's code, not a screen name.
		 */
		void onPhoneNumberSubmitted(String phone, boolean skip, String from);

		void onPhoneError();
	}
}
