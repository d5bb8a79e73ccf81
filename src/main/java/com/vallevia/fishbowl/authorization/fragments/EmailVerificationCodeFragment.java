/*
 * Runs the email-code step of sign-in: the user enters a code, or a prefilled one is used, and it
 * is sent to the server together with the stored email and password. A successful result goes to
 * the VerificationListener with an optional company built from the response. A deactivated account
 * is first routed through a FeedbackDialog. A failure clears the input and shows an error in the
 * subtitle. The setters must be called before the view is created, because onCreateView may
 * validate at once and every request reads those fields. A shared progress dialog is shown for
 * each request and dismissed by its callbacks.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.views.VerificationCodeInputFieldView;
import android.widget.Toast;

import app.api.ApiProvider;
import app.api.FishbowlApi;
import app.dialogs.FeedbackDialog;
import app.util.FragmentExtKt;
import com.vallevia.fishbowl.model.LinkedInAccount;
import com.vallevia.fishbowl.model.ValidateData;
import com.vallevia.fishbowl.model.ValidateRequest;
import com.vallevia.fishbowl.model.network.EmailLoginBody;
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody;
import com.vallevia.fishbowl.model.network.ValidateUserResponse;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.support.AndroidUtils;
import dialogs.ProgressDialogs;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;

public class EmailVerificationCodeFragment extends Fragment {


	@BindColor(R.color.pink)
	int errorColor;

	/**
	 * Obtained when the fragment instance is constructed, so it exists before any view or request.
	 */
	FishbowlApi apiService = ApiProvider.getFishbowlAPI();

	@BindView(R.id.subtitleTextView)
	TextView errorTextView;
	@BindView(R.id.validationCodeInputField)
	VerificationCodeInputFieldView verificationCodeInputField;

	private VerificationListener listener;

	/**
	 * These are held only in memory and are set through the public setters; nothing here restores
	 * them from saved state.
	 */
	private String email, password, prefilledCode;
	private MaterialDialog progressDialog;

	/**
	 * The input view calls the delegate with the entered code, and each call starts a server
	 * validation.
	 */
	private VerificationCodeInputFieldView.Delegate createDelegate() {
		return s -> validateCode(s);
	}

	/**
	 * A company is built only when the response carries a non-empty company name. For example, ""
	 * or null gives a null company, which is passed to the listener as it is.
	 */
	private void proceedWithValidatedCode(String code, ValidateUserResponse response) {
		LinkedInAccount.Company company  = null;
		if (!TextUtils.isEmpty(response.getCompanyName())) {
			company = new LinkedInAccount.Company();
			company.companyName = new LinkedInAccount.CompanyName();
			company.companyName.companyName = response.getCompanyName();
		}
		listener.onEmailValidated(code, company, response);
	}

	/**
	 * This reuses the subtitle view that onViewCreated filled with the "code sent" text and
	 * replaces it with the error text in the pink colour.
	 */
	private void showInvalidCodeError() {
		verificationCodeInputField.clear();
		errorTextView.setTextColor(errorColor);
		errorTextView.setText(getString(R.string.email_code_is_not_valid));
		focusCodeInput();
	}

	/**
	 * Sends the stored email and password to the login endpoint again. On failure it only
	 * dismisses the progress dialog and shows no message.
	 */
	private void resendEmailCode() {
		progressDialog.show();
		apiService.authenticateProvider(new EmailLoginBody(email, password))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(serverResponse -> {
				// getString needs an attached fragment, so this runs only after the isAdded
				// check.
				if (isAdded()) {
					Toast.makeText(getContext(), getString(R.string.email_sent), Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			}, throwable -> {
				if (isAdded()) {
					progressDialog.dismiss();
				}
			});
	}

	// A deactivated account has to go through the dialog before validation continues
	private void reactivateUser(String code, ValidateUserResponse response) {
		ValidateData validateData = new ValidateData();
		validateData.setEmail(email);
		validateData.setEmailValidationCode(code);

		// The request carries the email and the just-entered code. "local" and the 1 below are
		// passed through unchanged.
		ValidateRequest validateRequest = new ValidateRequest("local", validateData);
		FeedbackDialog dialog = FeedbackDialog.Companion.newInstance(validateRequest, 1);
		// After the dialog reports a login response, the flow continues with the original code and
		// validation response; the dialog's own result l is not read.
		dialog.setOnLoginResponse(l -> {
			this.proceedWithValidatedCode(code, response);
			return Unit.INSTANCE;
		});
		// Dismissal always notifies the listener, when one is set, whether or not a login response
		// came first.
		dialog.setOnDismissed(() -> {
			if (isAdded()) {
				progressDialog.dismiss();
			}
			if (listener != null) {
				listener.onDismissed();
			}
			return Unit.INSTANCE;
		});
		// The cast requires the host activity to be an AppCompatActivity.
		FragmentExtKt.showInActivity(dialog, (AppCompatActivity) getActivity());
	}

	private void showResendOptions() {
		List<String> listOptions = new ArrayList<>();
		listOptions.add(getString(R.string.resend_email));
		listOptions.add(getString(R.string.change_email));

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.items(listOptions);
		// The positions follow the order of listOptions: 0 resends and 1 asks to change the email.
		// Reordering the list without changing the cases would swap the actions.
		builder.itemsCallback((dialog, itemView, position, text) -> {
			switch (position) {
				case 0:
					resendEmailCode();
					break;
				case 1:
					listener.onChangeEmailRequested();
			}
		});
		builder.build().show();
	}

	private void focusCodeInput() {
		verificationCodeInputField.editText.requestFocus();
		// The keyboard is shown 150 ms after focus is requested, not at the same moment as the
		// request.
		verificationCodeInputField.editText.postDelayed(() -> {
			AndroidUtils.showSoftKeyboardCompat(verificationCodeInputField.editText);
		}, 150);
	}

	private void validateCode(String code) {
		progressDialog.show();
		apiService.validateProvider(ValidateUserRequestBody.createForEmail(email, code, password, null))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
				if (isAdded()) {
					progressDialog.dismiss();
				}

				// The progress dialog is already dismissed here. reactivateUser's dismiss handler
				// therefore mainly serves the listener callback.
				if (response.isDeactivatedUser()) {
					reactivateUser(code, response);
				} else {
					proceedWithValidatedCode(code, response);
				}
			}, error -> {
				// Unlike the other callbacks, this one dismisses when the dialog is showing, not
				// on isAdded. showInvalidCodeError reads resources and touches views, so it runs
				// only while the fragment is attached.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isAdded()) {
					showInvalidCodeError();
				}
			});
	}

	public void setListener(VerificationListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mobile_number_verification, container, false);
		ButterKnife.bind(this, v);
		// This must come before the prefilled validation below, because validateCode calls
		// progressDialog.show().
		progressDialog = ProgressDialogs.create(getContext());
		verificationCodeInputField.setDelegate(createDelegate());

		// A non-empty prefilled code is validated as soon as the view exists, without any user
		// input.
		if (!TextUtils.isEmpty(prefilledCode)) {
			validateCode(prefilledCode);
		}

		return v;
	}

	@OnClick(R.id.didntReceiveSmsButton)
	public void onDidntReceiveEmailTap() {
		showResendOptions();
	}

	@Override
	public void onResume() {
		super.onResume();
		focusCodeInput();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenEvent.Companion.forScreen(AnalyticsEvent.EMAIL_VALIDATION, null).track();
		// The subtitle is formatted with the stored email, so setEmail has to run before the view
		// is created.
		errorTextView.setText(getString(R.string.a_5_digit_code_has_been_nsent_to_your_email, email));
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPrefilledCode(String prefilledCode) {
		this.prefilledCode = prefilledCode;
	}

	/**
	 * The host receives the three outcomes: the reactivation dialog closed, the user asked to
	 * change the email, or the code was accepted.
	 */
	public interface VerificationListener {
		void onDismissed();
		void onChangeEmailRequested();
		void onEmailValidated(String code, LinkedInAccount.Company company, ValidateUserResponse response);
	}
}
