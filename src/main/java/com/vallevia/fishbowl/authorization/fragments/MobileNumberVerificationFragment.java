/*
 * Runs the phone-number verification step. A code arrives either from the user typing it or from
 * an SMS picked up through a local broadcast and parsed. When the input field reports a code as
 * ready, the fragment either updates the profile's phone (when skipValidation is set) or asks the
 * backend to validate the code. A valid code notifies the listener, or first opens a reactivation
 * dialog if the account is deactivated. Resending the SMS first runs reCAPTCHA and then sends the
 * key it returns. The setters must be called before any request is made, because phoneNumber goes
 * into every request body.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.views.VerificationCodeInputFieldView;
import app.api.ApiProvider;
import app.dialogs.FeedbackDialog;
import app.prefs.Prefs;
import app.support.ReCaptchaManager;
import app.util.FragmentExtKt;
import app.util.UserRestrictionKt;
import com.vallevia.fishbowl.model.PhoneValidateBody;
import com.vallevia.fishbowl.model.ValidateData;
import com.vallevia.fishbowl.model.ValidateRequest;
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody;
import com.vallevia.fishbowl.model.network.authorization.MobileNumberVerificationResponse;
import com.vallevia.fishbowl.model.network.authorization.VerificationBody;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import app.support.AndroidUtils;
import dialogs.ProgressDialogs;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import com.vallevia.fishbowl.utility.receivers.SmsRetrieverBroadCast;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import timber.log.Timber;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.GravityEnum;

public class MobileNumberVerificationFragment extends Fragment {

  /**
   * ButterKnife fills these in onCreateView through MobileNumberVerificationFragment_ViewBinding;
   * errorColor is resolved from R.color.pink at bind time.
   */
  @BindView(R.id.validationCodeInputField) VerificationCodeInputFieldView verificationCodeInputField;
  @BindView(R.id.subtitleTextView) TextView errorTextView;
  @BindColor(R.color.pink) int errorColor;

  private MobileNumberVerificationListener listener;
  private String phoneNumber;
  private MaterialDialog loadingDialog;
  /**
   * When true, a submitted code goes to updatePhone on the current profile instead of
   * validateMessageCode.
   */
  private boolean skipValidation;

  /**
   * Counts consecutive captcha errors from sendSmsCode. It is reset to 0 when the limit dialog is
   * shown or the SMS is sent.
   */
  private int captchaAttempts = 0;

  /**
   * Saved in onAttach and used for toasts, dialogs and unregistering the receiver, so these work
   * without going through getContext().
   */
  private Context context;

  /**
   * Rebuilt on every onCreateView; the previous instance is unregistered first, so at most one
   * receiver from this fragment is registered at a time.
   */
  private BroadcastReceiver smsReceiver;

  public void setListener(MobileNumberVerificationListener listener) {
    this.listener = listener;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setSkipValidation(boolean skipValidation) {
    this.skipValidation = skipValidation;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_mobile_number_verification, container, false);
    ButterKnife.bind(this, rootView);
    loadingDialog = ProgressDialogs.create(getContext());
    verificationCodeInputField.setDelegate(createInputDelegate());

    // If the view is recreated, the old receiver is unregistered; otherwise two receivers would
    // each write a code into the field.
    if (smsReceiver != null && context != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }
    smsReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra yields null, which handleSmsMessage ignores.
        String message = intent.getStringExtra("com.vallevia.fishbowl.utility.receivers.sms_message");
        handleSmsMessage(message);
      }
    };

    // getContext() is null when the fragment is detached; in that case no receiver is registered
    // and the retriever is not started.
    if (getContext() != null) {
      IntentFilter smsFilter = new IntentFilter();
      // The filter's action is the class name of SmsRetrieverBroadCast, so only broadcasts sent
      // with exactly that action reach smsReceiver.
      smsFilter.addAction(SmsRetrieverBroadCast.class.getName());
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsReceiver, smsFilter);
      startSmsRetriever();
    }
    focusCodeInput();


    return rootView;
  }

  @Override
  public void onDestroy() {
    // Uses the context saved in onAttach, because getContext() may already be null at this point.
    if (smsReceiver != null && context != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(smsReceiver);
    }
    super.onDestroy();
  }

  @OnClick(R.id.didntReceiveSmsButton) public void onDidntReceiveSmsTap() {
    showResendOptions();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ScreenEvent.Companion.forScreen(AnalyticsEvent.PHONE_NUMBER_VALIDATION, null).track();
  }

  // The code is the text after the last ": " on the first line of the SMS.
  private void handleSmsMessage(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // A message needs at least two lines. For example, "Your code is: 123456\nxyz" gives a first
    // line of "Your code is: 123456", which splits on ": " into ["Your code is", "123456"], so the
    // code is "123456". A single-line message, or a first line without ": ", is ignored.
    String[] lines = message.split("\n");
    if (lines.length < 2) {
      return;
    }
    String sentence = lines[0];
    String[] words = sentence.split(": ");
    if (words.length < 2) {
      return;
    }
    String verificationCode = words[words.length - 1];

    if (!TextUtils.isEmpty(verificationCode)) {
      verificationCodeInputField.setVerificationCode(verificationCode.trim());
    }
  }

  /**
   * The returned Disposable is discarded, hence the lint suppression. Unlike verifyCode, this
   * method does not show loadingDialog itself.
   */
  @SuppressLint("CheckResult")
  private void completeSkippedVerification(String code) {
    ApiProvider.getFishbowlAPI().updatePhone(new PhoneValidateBody(phoneNumber, code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(profile -> {
          if (isAdded()) {
            loadingDialog.dismiss();
          }
          // These steps run whether or not the fragment is still added, so the current user, the
          // "skipped_phone" pref and the listener are updated even after detach.
          UserRestrictionKt.setCurrentUser(profile);
          Prefs.remove("skipped_phone");
          notifyVerified(code);
        }, error -> {
          if (isAdded()) {
            loadingDialog.dismiss();
          }
          String userFacingError = FishbowlBackendErrors.Companion.fromError(error).getTitle();
          // The error dialog is built from the saved context, so it is shown only while the
          // fragment is attached; the error is logged in either case.
          if (isAdded()) {
            showErrorDialog(userFacingError);
          }
          Timber.e(error);
        });
  }

  /**
   * Sends the SMS request with the reCAPTCHA key. A success resets the captcha counter, and a
   * captcha failure loops back through verifyCaptchaThenSend.
   */
  private void sendSmsCode(String phoneNumber, final String secretKey) {
    loadingDialog.show();
    MobileNumberBody body = new MobileNumberBody(phoneNumber);
    body.setSecretKey(secretKey);

    ApiProvider.getFishbowlAPI().sendValidationMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
        if (isAdded()) {
          loadingDialog.dismiss();
        }
        captchaAttempts = 0;
        Toast.makeText(context, "SMS sent", Toast.LENGTH_SHORT).show();
      }, error -> {
        if (isAdded()) {
          loadingDialog.dismiss();
        }
        // The captcha error code retries the captcha. Any other failure shows the backend error
        // title.
        if (FishbowlBackendErrors.fromError(error) == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
          // The captcha is retried once before the limit dialog is shown.
          captchaAttempts++;
          // Worked trace: the first captcha error sets captchaAttempts to 1 and re-runs the
          // captcha. A second error in a row reaches 2, resets the counter to 0 and shows the VPN
          // reCAPTCHA error instead of retrying again.
          if (captchaAttempts >= 2) {
            captchaAttempts = 0;
            ReCaptchaManager.INSTANCE.showVpnRecaptchaError();
          } else {
            verifyCaptchaThenSend(MobileNumberVerificationFragment.this.phoneNumber);
          }
        } else {
          Toast.makeText(context, FishbowlBackendErrors.Companion.fromError(error).getTitle(), Toast.LENGTH_SHORT).show();
        }
      });
  }

  /**
   * Wraps the phone and code in a "phone" ValidateRequest and shows a FeedbackDialog for it. A
   * login response reports the code as verified, and dismissal hides the loader and reports
   * reactivation, so both callbacks can fire for one dialog.
   */
  private void reactivateAccount(final String phoneValidationCode) {
    ValidateData accountData = new ValidateData();
    accountData.setPhone(phoneNumber);
    accountData.setPhoneValidationCode(phoneValidationCode);

    ValidateRequest request = new ValidateRequest("phone", accountData);
    FeedbackDialog deactivatedUserDialog = FeedbackDialog.Companion.newInstance(request, 1);

    deactivatedUserDialog.setOnLoginResponse(user -> {
      notifyVerified(phoneValidationCode);
      return Unit.INSTANCE;
    });
    deactivatedUserDialog.setOnDismissed(() -> {
      if (isAdded()) {
        loadingDialog.dismiss();
      }
      if (listener != null) {
        listener.onAccountReactivated();
      }
      return Unit.INSTANCE;
    });

    // getActivity() must be an AppCompatActivity here, or the cast throws.
    FragmentExtKt.showInActivity(deactivatedUserDialog, (AppCompatActivity) getActivity());
  }

  /**
   * The tapped index is matched against the order of the options list, so index 0 is resend and
   * any other index is change number. Reordering the list changes which action runs.
   */
  private void showResendOptions() {
    List<String> options = new ArrayList<>();
    options.add(getString(R.string.resend_sms));
    options.add(getString(R.string.change_number));

    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.items(options);
    builder.itemsCallback((dialog, view, which, text) -> {
      if (which == 0) {
        // A resend always passes through reCAPTCHA before sendSmsCode.
        verifyCaptchaThenSend(phoneNumber);
      } else if (listener != null) {
        listener.onNumberChangeRequested();
      }
    });

    builder.build().show();
  }

  /**
   * Asks for the soft keyboard 150 ms later on the field's message queue rather than at once.
   */
  private void focusCodeInput() {
    verificationCodeInputField.postDelayed(() -> AndroidUtils.showSoftKeyboardCompat(
        verificationCodeInputField.editText),
        150);
  }

  private void showErrorDialog(String userFacingError) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(userFacingError);
    builder.positiveText(context.getString(R.string.OK));
    // Confirming any error from the skipped-validation path sends the user back to change the
    // number.
    builder.onPositive((dialog, which) -> {
      if (listener != null) {
        listener.onNumberChangeRequested();
      }
    });
    builder.titleGravity(GravityEnum.CENTER);
    MaterialDialog dialog = builder.build();
    dialog.show();
  }

  /**
   * Runs reCAPTCHA, then sends the SMS with the key it yields.
   * Failures are only logged; the user gets no message.
   */
  private void verifyCaptchaThenSend(String phone) {
    ReCaptchaManager.INSTANCE.showRecaptcha(getActivity(), LifecycleOwnerKt.getLifecycleScope(this), s -> {
      sendSmsCode(phone, s);
      return Unit.INSTANCE;
    }, throwable -> {
      // For a Play Services ApiException, the numeric status code is logged under its readable
      // status name.
      if (throwable instanceof ApiException) {
        String gmsError = CommonStatusCodes.getStatusCodeString(((ApiException) throwable).getStatusCode());
        Timber.i(gmsError);
      } else {
        Timber.i(throwable.getMessage());
      }
      return Unit.INSTANCE;
    });
  }

  private void startSmsRetriever() {
    // The returned task is not observed; a matching SMS is picked up only through smsReceiver's
    // broadcast.
    SmsRetriever.getClient(context).startSmsRetriever();
  }

  /**
   * Both paths receive the same code; skipValidation chooses between the profile phone update and
   * plain code validation.
   */
  private void submitCode(String verificationCode) {
    if (skipValidation) {
      completeSkippedVerification(verificationCode);
    } else {
      verifyCode(verificationCode);
    }
  }

  /**
   * Any network error is shown exactly like an invalid code, with no separate message.
   */
  private void verifyCode(String verificationCode) {
    loadingDialog.show();
    VerificationBody body = buildVerificationBody(verificationCode);
    ApiProvider.getFishbowlAPI().validateMessageCode(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
        if (isAdded()) {
          loadingDialog.dismiss();
        }
        // The valid flag is checked first, and deactivatedUser is only checked for a valid code,
        // so a deactivated account with a wrong code just sees the invalid-code message.
        if (response.isValid) {
          if (response.deactivatedUser) {
            reactivateAccount(verificationCode);
          } else {
            notifyVerified(verificationCode);
          }
        } else {
          showInvalidCode();
        }
      }, error -> {
        if (isAdded()) {
          loadingDialog.dismiss();
        }
        showInvalidCode();
      });
  }

  private VerificationBody buildVerificationBody(String verificationCode) {
    return new VerificationBody(phoneNumber, verificationCode);
  }

  /**
   * The input view calls back when it considers the code complete, and every such code goes to
   * submitCode.
   */
  private VerificationCodeInputFieldView.Delegate createInputDelegate() {
    return new VerificationCodeInputFieldView.Delegate() {
      @Override
      public void onCodeReadyForSubmit(String code) {
        submitCode(code);
      }
    };
  }

  private void notifyVerified(String validationCode) {
    if (listener != null) {
      listener.onPhoneVerified(validationCode);
    }
  }

  /**
   * Resets the field, turns the subtitle pink with the error text and refocuses, so the user can
   * type again straight away.
   */
  private void showInvalidCode() {
    verificationCodeInputField.clear();
    errorTextView.setTextColor(errorColor);
    errorTextView.setText("The code entered was not valid.\nPlease try again.");
    focusCodeInput();
  }

  /**
   * Host callbacks: a verified code, a reactivated account, or a request to go back and enter a
   * different number.
   */
  public interface MobileNumberVerificationListener {
    void onPhoneVerified(String validationCode);

    void onAccountReactivated();

    void onNumberChangeRequested();
  }
}
