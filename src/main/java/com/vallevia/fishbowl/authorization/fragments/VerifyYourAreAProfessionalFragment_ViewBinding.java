/*
 * Connects a VerifyYourAreAProfessionalFragment to its inflated layout. The constructor finds each
 * required view under the source view and stores six of them in the fragment's fields. It also
 * attaches debouncing click listeners to four views, which call the fragment's email,
 * change-registration, LinkedIn and back handlers. The clickable views are kept in this object's
 * own fields so that unbind can later detach their listeners and clear the fragment's fields;
 * unbind works once only.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class VerifyYourAreAProfessionalFragment_ViewBinding implements Unbinder {
    private VerifyYourAreAProfessionalFragment target;

    /**
     * The four clickable views are held so unbind can detach their listeners. The back button is
     * held only here, because the fragment has no field for it.
     */
    private View verifyEmailView;
    private View changeRegistrationView;
    private View verifyViaLinkedInView;
    private View backButtonView;

    public VerifyYourAreAProfessionalFragment_ViewBinding(final VerifyYourAreAProfessionalFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing from the layout. The quoted text
        // names the field that failed in the resulting error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.professionalIv = Utils.findRequiredViewAsType(source, R.id.professional_iv, "field 'professionalIv'", ImageView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subTitleTv'", TextView.class);
        // One lookup serves both the field and the click handler. The view is first found as a
        // plain View and then cast, so a wrong widget type fails with the field named.
        view = Utils.findRequiredView(source, R.id.verify_email_tv, "field 'verifyEmailTv' and method 'onEmailTapped'");
        target.verifyEmailTv = Utils.castView(view, R.id.verify_email_tv, "field 'verifyEmailTv'", TextView.class);
        verifyEmailView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap runs onEmailTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_registration_tv, "field 'changeRegistrationTv' and method 'onChangeRegistration'");
        target.changeRegistrationTv = Utils.castView(view, R.id.change_registration_tv, "field 'changeRegistrationTv'", TextView.class);
        changeRegistrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeRegistration();
            }
        });
        view = Utils.findRequiredView(source, R.id.verify_via_li_tv, "field 'verifyViaLnTv' and method 'onLinkedInTapped'");
        target.verifyViaLnTv = Utils.castView(view, R.id.verify_via_li_tv, "field 'verifyViaLnTv'", TextView.class);
        verifyViaLinkedInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLinkedInTapped();
            }
        });
        // Only a click handler is bound here, so the view is stored in this object and not on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.back_btn_iv, "method 'onBackClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyYourAreAProfessionalFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from holding views of a layout that is being
        // torn down.
        target.titleTv = null;
        target.professionalIv = null;
        target.subTitleTv = null;
        target.verifyEmailTv = null;
        target.changeRegistrationTv = null;
        target.verifyViaLnTv = null;

        // The anonymous listeners capture the fragment, so removing them also cuts each view's
        // reference back to it.
        verifyEmailView.setOnClickListener(null);
        verifyEmailView = null;
        changeRegistrationView.setOnClickListener(null);
        changeRegistrationView = null;
        verifyViaLinkedInView.setOnClickListener(null);
        verifyViaLinkedInView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
