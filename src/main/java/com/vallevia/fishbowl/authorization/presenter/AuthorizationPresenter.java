/*
 * Each step is a fragment placed in the activity with replaceFragment. Each fragment's listener
 * opens the next step, so the order of steps is set entirely by these callbacks. The answers build
 * up in one UserProfile that the presenter owns. flowType keeps the chosen account type for the
 * case where the user asks to change the e-mail. The last step passes the profile to the view
 * model's registerUser. Existing users instead sign in through loginWithBody and skip every later
 * step.
 */
package com.vallevia.fishbowl.authorization.presenter;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.vallevia.fishbowl.authorization.AuthorizationActivity;
import com.vallevia.fishbowl.authorization.fragments.EmailInputFragment;
import com.vallevia.fishbowl.authorization.fragments.EmailVerificationCodeFragment;
import com.vallevia.fishbowl.authorization.fragments.FirstLastNameFragment;
import com.vallevia.fishbowl.authorization.fragments.IntroductionFragment;
import com.vallevia.fishbowl.authorization.fragments.MobileNumberInputFragment;
import com.vallevia.fishbowl.authorization.fragments.MobileNumberVerificationFragment;
import com.vallevia.fishbowl.authorization.fragments.WhatsYourBirthdayFragment;
import com.vallevia.fishbowl.authorization.fragments.whatsYourIndustry.WhatsYourIndustryFragment;
import com.vallevia.fishbowl.model.LinkedInAccount;
import com.vallevia.fishbowl.model.RegistrationChannel;
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody;
import com.vallevia.fishbowl.model.network.ValidateUserResponse;
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity;

import app.navigation.Navigator;
import app.types.VerifyMode;
import app.onboarding.RegistrationViewModel;
import app.profile.UserProfile;
import kotlin.Unit;

/**
 * Runs the legacy sign-up in AuthorizationActivity: the type of account, the work or student e-mail
 * and its code; an existing account then signs in, a new one goes on through the mobile number,
 * the name, the birthday and the industry and is registered. Signing in and registering go through
 * RegistrationViewModel, as in the app's onboarding; the UserProfile is filled the way its
 * registration body reads it.
 */
public class AuthorizationPresenter {

    private final AuthorizationActivity activity;
    private final RegistrationViewModel viewModel;
    /**
     * One profile per presenter, filled step by step. The constructor sets its registration
     * channel to EMAIL.
     */
    private final UserProfile profile = new UserProfile();
    /**
     * Set when the e-mail step opens and reused by "change e-mail", so the user comes back to the
     * same account type.
     */
    private int flowType;

    public AuthorizationPresenter(AuthorizationActivity activity) {
        this.activity = activity;
        // The view model is scoped to the activity through ViewModelProvider, so it outlives the
        // recreation of the activity's fragments.
        this.viewModel = new ViewModelProvider(activity).get(RegistrationViewModel.class);
        profile.setRegistrationChannel(RegistrationChannel.EMAIL);
    }

    public void showInitialScreen() {
        IntroductionFragment fragment = new IntroductionFragment();
        fragment.setListener(this::showEmailInput);
        activity.replaceFragment(fragment, false);
    }

    /**
     * A code that came with the link is checked as soon as the code screen shows.
     */
    public void verifyEmail(String email, String code) {
        // A non-null code is prefilled on the code screen. showEmailInput passes null instead, so
        // the user types the code.
        showEmailVerification(email, code);
    }

    private void showEmailInput(int type) {
        flowType = type;
        EmailInputFragment fragment = new EmailInputFragment();
        fragment.setArguments(new Bundle());
        fragment.setFlowType(type);
        fragment.setCodeSentListener(email -> showEmailVerification(email, null));
        activity.replaceFragment(fragment, true);
    }

    private void showEmailVerification(String email, String code) {
        EmailVerificationCodeFragment fragment = new EmailVerificationCodeFragment();
        fragment.setEmail(email);
        fragment.setPrefilledCode(code);
        fragment.setListener(new EmailVerificationCodeFragment.VerificationListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onChangeEmailRequested() {
                showEmailInput(flowType);
            }

            @Override
            public void onEmailValidated(String validCode, LinkedInAccount.Company company, ValidateUserResponse response) {
                // Existing and deactivated accounts sign in with the e-mail and the validated
                // code, and no profile step follows.
                if (response.isExistingUser() || response.isDeactivatedUser()) {
                    viewModel.loginWithBody(activity, ValidateUserRequestBody.createForEmail(email, validCode), false);
                } else {
                    // For a new account, the e-mail, the code and the company go into the
                    // profile's first name, last name and company fields before the mobile step.
                    profile.setFirstName(email);
                    profile.setLastName(validCode);
                    profile.setCompany(company);
                    showMobileInput();
                }
            }
        });
        activity.replaceFragment(fragment, true);
    }

    private void showMobileInput() {
        MobileNumberInputFragment fragment = new MobileNumberInputFragment();
        fragment.setListener(new MobileNumberInputFragment.MobileNumberCallback() {
            @Override
            public void onPhoneNumberSubmitted(String phone, boolean skip, String from) {
                // Skipping goes straight to the name step, and no phone is stored.
                if (skip) {
                    showNameInput();
                } else {
                    showMobileVerification(phone);
                }
            }

            @Override
            public void onPhoneError() {
            }
        });
        activity.replaceFragment(fragment, true);
    }

    private void showMobileVerification(String phone) {
        MobileNumberVerificationFragment fragment = new MobileNumberVerificationFragment();
        fragment.setPhoneNumber(phone);
        fragment.setListener(new MobileNumberVerificationFragment.MobileNumberVerificationListener() {
            @Override
            public void onPhoneVerified(String validationCode) {
                // The phone and its validation code are stored only once verification succeeds, as
                // the profile's phone and state fields.
                profile.setPhone(phone);
                profile.setState(validationCode);
                showNameInput();
            }

            @Override
            public void onAccountReactivated() {
            }

            @Override
            public void onNumberChangeRequested() {
                showMobileInput();
            }
        });
        activity.replaceFragment(fragment, true);
    }

    private void showNameInput() {
        // The first and last name are stored in the profile's bio and headline fields.
        FirstLastNameFragment fragment = new FirstLastNameFragment().setListener((firstName, lastName) -> {
            profile.setBio(firstName);
            profile.setHeadline(lastName);
            showBirthdayInput();
        });
        activity.replaceFragment(fragment, true);
    }

    private void showBirthdayInput() {
        WhatsYourBirthdayFragment fragment = new WhatsYourBirthdayFragment();
        fragment.setBirthdayListener(birthday -> {
            // The birthday is stored in the profile's session field.
            profile.setSession(birthday);
            showIndustryInput();
        });
        activity.replaceFragment(fragment, true);
    }

    private void showIndustryInput() {
        WhatsYourIndustryFragment fragment = new WhatsYourIndustryFragment();
        fragment.setDivisionSelectionListener((crowdGroup, division) -> {
            profile.setCrowdGroup(crowdGroup);
            profile.setDivision(division);
            // Registration starts only after a division is chosen. On success the account details
            // screen opens in VERIFY mode and this activity finishes. The callback returns
            // Unit.INSTANCE because it is a Kotlin function type called from Java.
            viewModel.registerUser(profile, user -> {
                Navigator.getInstance().startIntentFromContext(
                        AccountDetailsActivity.buildIntent(VerifyMode.VERIFY, false, false));
                activity.finish();
                return Unit.INSTANCE;
            });
        });
        activity.replaceFragment(fragment, true);
    }
}
