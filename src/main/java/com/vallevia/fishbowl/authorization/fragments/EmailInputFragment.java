/*
 * Starts from Continue or the keyboard's done/enter action and calls requestVerification, where
 * reCAPTCHA produces a secret key. validateAndSubmit then checks the trimmed email against the
 * platform email pattern, and sendLoginRequest posts it on an IO thread and handles the reply on
 * the main thread. One reCAPTCHA rejection from the backend triggers an automatic rerun, and a
 * second shows a VPN error. The host must call setFlowType before the view is created and must
 * supply an arguments bundle, because onCreateView reads both.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import app.api.ApiProvider;
import app.api.FishbowlApi;
import com.vallevia.fishbowl.model.network.EmailLoginBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrorBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.support.AndroidUtils;
import app.support.ReCaptchaManager;
import app.tracking.events.EmailVerificationErrorEvent;
import dialogs.ProgressDialogs;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.fragments.base.MvpFragment;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import androidx.lifecycle.LifecycleOwnerKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import timber.log.Timber;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Collects an email, gets a secret key from reCAPTCHA, then posts the email login.
 * Success is reported through codeSentListener, which must be set before Continue is tapped.
 */
public class EmailInputFragment extends MvpFragment {

    /**
     * Built in onCreateView. Every show and dismiss around a login request is guarded by isAdded.
     */
    private MaterialDialog progressDialog;
    private FishbowlApi loginService;
    private OnCodeSentListener codeSentListener;
    /**
     * Only the most recent request is kept. onDestroyView disposes it so that no reply reaches a
     * destroyed view.
     */
    private Disposable loginDisposable;

    @BindView(R.id.subtitleTextView)
    TextView errorTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.editText)
    EditText emailEditText;
    @BindView(R.id.email_container_ll)
    LinearLayout emailContainerLl;
    @BindView(R.id.continue_btn_tv)
    TextView continueTv;

    private String phone;
    private String referralCode;
    // 2 is the student flow
    private int flowType = 0;

    /**
     * Counts backend reCAPTCHA rejections. It is reset only when it reaches 2, not when a login
     * succeeds.
     */
    private int captchaAttempts = 0;

    public EmailInputFragment() {
        loginService = ApiProvider.getFishbowlAPI();
    }

    private void sendLoginRequest(final String email, final String secretKey) {
        if (isAdded()) {
            progressDialog.show();
        }

        final EmailLoginBody loginBody = new EmailLoginBody(email, referralCode);
        if (flowType == 2) {
            loginBody.setFlow("students");
        }
        loginBody.setSecretKey(secretKey);

        // The call runs on an IO thread and both outcomes arrive on the main thread, where the
        // dialog and views can be touched.
        loginDisposable = loginService.authenticateProvider(loginBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> {
                        if (isAdded()) {
                            progressDialog.dismiss();
                            // The toast and listener call run only while the fragment is attached.
                            notifyCodeSent(email);
                        }
                }, t -> {
                        // The error is classified first, so the retry counting below runs whether
                        // or not the fragment is still attached.
                        final FishbowlBackendErrors error = FishbowlBackendErrors.fromError(t);
                        if (isAdded()) {
                            progressDialog.dismiss();
                        }

                        // Trace: a first rejection makes captchaAttempts 1 and reruns reCAPTCHA. A
                        // second rejection makes it 2, resets it to 0 and shows the VPN error.
                        if (error == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
                            captchaAttempts++;
                            if (captchaAttempts >= 2) {
                                captchaAttempts = 0;
                                if (isAdded()) {
                                    ReCaptchaManager.INSTANCE.showVpnRecaptchaError();
                                }
                            } else {
                                // Retry with a fresh secret key
                                requestVerification();
                            }
                        } else if (error != FishbowlBackendErrors.BLOCKED_PHONE) {
                            // Only alert while the fragment is shown
                            if (isAdded() && !isHidden()) {
                                // Reached for every error except a reCAPTCHA rejection or
                                // BLOCKED_PHONE, which shows nothing here.
                                showBackendError(FishbowlBackendErrors.getErrorBody(t));
                            }
                        }
                });
    }

    /**
     * Returns early when the same text is already shown, so the watcher calling this on every
     * keystroke leaves the view alone. The color is applied only while a context exists.
     */
    private void showError(final int textRes, final int colorRes) {
        final String errorText = getString(textRes);
        if (errorTextView.getText().equals(errorText)) return;

        errorTextView.setText(errorText);
        if (getContext() != null) {
            errorTextView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Sends the error event and opens a dialog whose OK button refocuses the email field with the
     * keyboard shown.
     */
    private void showBackendError(final FishbowlBackendErrorBody errorBody) {
        if (!isAdded()) return;
        // Only an HTTP error carries a body to report.
        if (errorBody != null) {
            EmailVerificationErrorEvent.Companion.create(errorBody).send("error");
        }
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title("Please use a valid work email address");
        builder.positiveText(getString(R.string.OK));
        builder.onPositive(((dialog, which) -> {
            focusEmailField(true);
        }));
        builder.show();
    }

    private void showInvalidEmailError() {
        showError(R.string.entered_email_is_invalid, R.color.red);
    }

    private void notifyCodeSent(final String email) {
        Toast.makeText(getContext(), "Verification code sent to your email", Toast.LENGTH_SHORT).show();
        codeSentListener.onCodeSent(email);
    }

    private void setContinueActivated(final boolean activated) {
        continueTv.setActivated(activated);
    }

    private boolean isValidEmail(final String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private TextWatcher createEmailWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Any non-empty text activates the container and Continue. The subtitle goes back
                // to the grey hint, so a red invalid-email message clears on the next edit.
                final boolean enteredText = !TextUtils.isEmpty(s);
                emailContainerLl.setActivated(enteredText);
                setContinueActivated(enteredText);
                showError(R.string.a_code_will_be_sent_to_your_email_to_nvalidate_your_account, R.color.grey12);
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        };
    }

    /**
     * This check runs only after reCAPTCHA has returned a key, so an invalid address still goes
     * through a challenge. On failure the red message shows and no request is sent.
     */
    private void validateAndSubmit(final String email, final String secretKey) {
        if (!isValidEmail(email)) {
            showInvalidEmailError();
            return;
        }

        sendLoginRequest(email, secretKey);
    }

    private void showStudentTitle() {
        titleTextView.setText(R.string.what_s_your_student_email);
        emailEditText.setHint(R.string.enter_edu_email);
    }

    /**
     * Posted to the view's message queue with a 150 ms delay. true shows the soft keyboard, and
     * false only clears focus.
     */
    private void focusEmailField(boolean focused) {
        emailEditText.postDelayed(() -> {
            if (focused) {
                AndroidUtils.showSoftKeyboardCompat(emailEditText);
            } else {
                emailEditText.clearFocus();
            }
        }, 150);
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setCodeSentListener(final OnCodeSentListener codeSentListener) {
        this.codeSentListener = codeSentListener;
    }

    public void setReferralCode(final String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * onCreateView reads this once to choose the student title, while sendLoginRequest reads it on
     * every request.
     */
    public void setFlowType(final int flowType) {
        this.flowType = flowType;
    }

    public void requestVerification() {
        // Each call runs reCAPTCHA again, so a retry gets a fresh secret key. The email is read
        // when the key arrives, not when Continue was tapped.
        ReCaptchaManager.INSTANCE.showRecaptcha(getActivity(), LifecycleOwnerKt.getLifecycleScope(this), secretKey -> {
            validateAndSubmit(emailEditText.getText().toString().trim(), secretKey);
            return Unit.INSTANCE;
        }, throwable -> {
            // An ApiException is logged by its status-code name and anything else by its message.
            // In both cases the VPN error shows if the fragment is still attached.
            if (throwable instanceof ApiException) {
                Timber.i(CommonStatusCodes.getStatusCodeString(((ApiException) throwable).getStatusCode()));
            } else {
                Timber.i(throwable.getMessage());
            }
            if (isAdded()) {
                ReCaptchaManager.INSTANCE.showVpnRecaptchaError();
            }
            return Unit.INSTANCE;
        });
    }

    @OnClick(R.id.continue_btn_tv)
    public void onContinueButtonTap() {
        // Only non-empty input starts reCAPTCHA. Whitespace alone passes this check but trims to
        // an empty string and then fails validation.
        if (emailEditText.getText().length() > 0) {
            requestVerification();
        }
    }

    @Override
    public ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_email_input, container, false);
        ButterKnife.bind(this, view);
        if (flowType == 2) {
            showStudentTitle();
        }

        // Prefills the field from the arguments bundle, which must be present. A missing or empty
        // value leaves the field unchanged.
        String userEmail = getArguments().getString("com.vallevia.fishbowl.authorization.fragments.extra_user_email");
        if (!TextUtils.isEmpty(userEmail)) {
            emailEditText.setText(userEmail);
        }

        progressDialog = ProgressDialogs.create(getContext());
        emailEditText.addTextChangedListener(createEmailWatcher());
        // Either an Enter key event or the IME done action submits. Returning false leaves the
        // platform's default handling of the action in place.
        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                onContinueButtonTap();
            }
            return false;
        });
        updateView();
        focusEmailField(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Focus is cleared only while the view is still active, and the pending login is disposed
        // before super tears the view down.
        if (isViewActive()) {
            focusEmailField(false);
        }
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenEvent.Companion.forScreen(AnalyticsEvent.EMAIL_INPUT, null).track();
    }

    public interface OnCodeSentListener {
        void onCodeSent(final String email);
    }
}
