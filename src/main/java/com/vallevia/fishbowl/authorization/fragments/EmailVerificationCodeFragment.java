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
import com.vallevia.fishbowl.network.api.ApiCallback;
import app.api.ApiProvider;
import com.vallevia.fishbowl.network.api.ApiService;
import com.vallevia.fishbowl.model.LinkedInAccount;
import com.vallevia.fishbowl.model.ServerResponse;
import com.vallevia.fishbowl.model.ValidateData;
import com.vallevia.fishbowl.model.ValidateRequest;
import com.vallevia.fishbowl.model.network.EmailLoginBody;
import com.vallevia.fishbowl.model.network.ValidateEmailCodeResponse;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.support.AndroidUtils;
import dialogs.ProgressDialogs;
import com.vallevia.fishbowl.ui.dialogs.DeactivatedUserDialog;
import com.vallevia.fishbowl.common.toasts.ToastPresenter;
import com.vallevia.fishbowl.presenters.DialogPresenter;

import java.util.ArrayList;
import java.util.List;

import n.b;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Screen where the user enters the code emailed to them. The owner must call setEmail, setPassword
 * and setListener before the view is created, because the requests and callbacks use those values
 * without null checks.
 */
public class EmailVerificationCodeFragment extends Fragment {


	@BindColor(R.color.pink)
	int errorColor;

	ApiService apiService = ApiProvider.getFishbowlAPI();

	@BindView(R.id.subtitleTextView)
	TextView errorTextView;
	@BindView(R.id.validationCodeInputField)
	VerificationCodeInputFieldView verificationCodeInputField;

	private VerificationListener listener;

	private String email, password, prefilledCode;
	private MaterialDialog progressDialog;

	private VerificationCodeInputFieldView.Delegate createDelegate() {
		return s -> validateCode(s);
	}

	/**
	 * The listener gets a company only when the response carries a non-empty companyName.
	 * Otherwise it gets null.
	 */
	private void proceedWithValidatedCode(String code, ValidateEmailCodeResponse response) {
		LinkedInAccount.Company company  = null;
		if (!TextUtils.isEmpty(response.companyName)) {
			company = new LinkedInAccount.Company();
			company.companyName = new LinkedInAccount.CompanyName();
			company.companyName.companyName = response.companyName;
		}
		// The listener is not null-checked here, so a fragment with no listener set fails at this
		// point.
		listener.onEmailValidated(code, company, response);
	}

	private void showInvalidCodeError() {
		// The input is cleared before the message is set, so the user retypes the whole code
		// instead of editing the rejected one.
		verificationCodeInputField.clear();
		errorTextView.setTextColor(errorColor);
		errorTextView.setText(getString(R.string.email_code_is_not_valid));
		focusCodeInput();
	}

	private void resendEmailCode() {
		progressDialog.show();
		apiService.sendEmailCode(new EmailLoginBody(email, password)).enqueue(new ApiCallback<ServerResponse>() {
			@Override
			public void onFailure(b<ServerResponse> b, Throwable throwable, FishbowlBackendErrorBody fishbowlBackendErrorBody) {
				// The callback can arrive after the fragment is detached. The isAdded check limits
				// dismissal to while the fragment is still attached.
				if (isAdded()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ServerResponse serverResponse) {
				// getString needs an attached fragment, and this line runs before the isAdded
				// check.
				new ToastPresenter().show(getString(R.string.email_sent));
				if (isAdded()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	// A deactivated account has to go through the dialog before validation continues
	private void reactivateUser(String code, ValidateEmailCodeResponse response) {
		ValidateData validateData = new ValidateData();
		validateData.setEmail(email);
		validateData.setEmailValidationCode(code);

		// The request carries the email plus the code just validated, so the dialog can act on the
		// account without asking for the password again.
		ValidateRequest validateRequest = new ValidateRequest("local", validateData);
		DeactivatedUserDialog dialog = DeactivatedUserDialog.Companion.create(validateRequest, 1);
		// Validation continues only on confirmation. Dismissing the dialog just tells the listener
		// and leaves the code unused.
		dialog.setOnConfirmed(l -> {
			this.proceedWithValidatedCode(code, response);
			return null;
		});
		dialog.setOnDismissed(() -> {
			if (isAdded()) {
				progressDialog.dismiss();
			}
			if (listener != null) {
				listener.onDismissed();
			}
			return null;
		});
		DialogPresenter.show(dialog, (AppCompatActivity) getActivity());
	}

	private void showResendOptions() {
		List<String> listOptions = new ArrayList<>();
		listOptions.add(getString(R.string.resend_email));
		listOptions.add(getString(R.string.change_email));

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.items(listOptions);
		// Positions follow the order listOptions was filled: 0 resends, 1 changes the email.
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
		// The keyboard is shown 150 ms after the focus request instead of together with it.
		verificationCodeInputField.editText.postDelayed(() -> {
			AndroidUtils.showSoftKeyboardCompat(verificationCodeInputField.editText);
		}, 150);
	}

	private void validateCode(String code) {
		progressDialog.show();
		apiService.validateEmailCode(new EmailLoginBody(email, code, password)).enqueue(new ApiCallback<ValidateEmailCodeResponse>() {
			@Override
			public void onFailure(b<ValidateEmailCodeResponse> b, Throwable error, FishbowlBackendErrorBody fishbowlBackendErrorBody) {
				// Unlike the other callbacks, this one checks only that the dialog is showing, not
				// isAdded. showInvalidCodeError also touches views, so it needs the view to still
				// be bound.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				showInvalidCodeError();
			}

			@Override
			public void onSuccess(ValidateEmailCodeResponse response) {
				if (isAdded()) {
					progressDialog.dismiss();
				}

				// A deactivated account goes through the reactivation dialog. Every other account
				// continues at once with the same code and response.
				if (response.deactivatedUser) {
					reactivateUser(code, response);
				} else {
					proceedWithValidatedCode(code, response);
				}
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
		progressDialog = ProgressDialogs.create(getContext());
		verificationCodeInputField.setDelegate(createDelegate());

		// A code supplied in advance is submitted as soon as the view exists, with no typing. The
		// progress dialog must already be created, because validateCode shows it.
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
		// The email is put into the subtitle, so setEmail has to run before the view is created.
		// If it does not, the text is formatted with null.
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

	public interface VerificationListener {
		void onDismissed();
		void onChangeEmailRequested();
		void onEmailValidated(String code, LinkedInAccount.Company company, ValidateEmailCodeResponse response);
	}
}
