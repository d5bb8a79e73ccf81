/*
 * Runs the birthday step. A date picker feeds a label that shows the chosen date, and pressing
 * continue sends that date to the backend for validation. Validation shows a progress dialog; on
 * success the date goes to the host's BirthdayListener, and on failure a pink error message is
 * shown. Both subscriptions live in one CompositeDisposable, which is cleared with each view and
 * disposed when the fragment is destroyed. The host must set the listener before a validation can
 * succeed.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.api.ApiProvider;
import dialogs.ProgressDialogs;
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.fragments.base.MvpFragment;
import com.vallevia.fishbowl.views.datePickerView.DatePickerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding3.view.RxView;

import app.json.adapters.AppDate;
import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.tracking.events.ScreenEvent;

public class WhatsYourBirthdayFragment extends MvpFragment {

    @BindView(R.id.date_container_ll)
    LinearLayout dateContainerLl;
    @BindView(R.id.continueButton)
    View continueButton;
    @BindView(R.id.datePickerView)
    DatePickerView datePickerView;
    @BindView(R.id.subtitleTextView)
    TextView errorTextView;
    @BindView(R.id.current_date)
    TextView currentDate;

    /**
     * Receives the date once the backend has accepted it; set by the host through
     * setBirthdayListener.
     */
    private BirthdayListener birthdayListener;
    private MaterialDialog progressDialog;
    /**
     * clear() in onDestroyView keeps this container usable for the next view. Once dispose() has
     * run in onDestroy, RxJava disposes anything added to it at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public ActivityPresenter createPresenter() {
        // No presenter is used. The screen is driven entirely by the Rx subscriptions set up in
        // onViewCreated.
        return null;
    }

    @Override
    public void updateView() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_birthday_input, container, false);
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        // A dialog still showing when the fragment goes away is dismissed so its window is not
        // left attached.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The subscriptions hold the current views, so they end with them and onViewCreated makes new ones.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first; every step below reads the bound views.
        ButterKnife.bind(this, view);

        // A new dialog is made for each created view. The older one, if any, is simply replaced.
        progressDialog = ProgressDialogs.create(getContext());

        showPrivacyNote();
        dateContainerLl.setActivated(true);
        // Both subscriptions are created after binding and added to disposables, so onDestroyView
        // can end them.
        submitBirthdate();
        observeDatePicker();

        ScreenEvent.Companion.forScreen(AnalyticsEvent.BIRTHDAY_INPUT, null).track();
    }

    /**
     * Replaces the privacy note in the same subtitle view, drawn in pink. showPrivacyNote switches
     * the text and colour back.
     */
    private void showError(String error_msg) {
        errorTextView.setText(error_msg);
        errorTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));
    }

    private void showPrivacyNote() {
        errorTextView.setText(R.string.this_information_will_be_kept_private);
        errorTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey12));

    }

    /**
     * The chain runs as follows: a click shows the dialog and builds a request body from the
     * picker's current date. The request runs on the io scheduler through flatMap, so a click
     * during a pending request starts a second one. The result returns to the main thread, and
     * doFinally then dismisses the dialog. An error ends this stream, which is why the error
     * handler subscribes again; the ended subscription stays in the composite until it is cleared.
     */
    private void submitBirthdate() {
        // Each continue click validates the selected date with the backend
        Disposable disposable = RxView.clicks(continueButton).doOnNext(o -> progressDialog.show())
                .map(returnValue -> ValidateUserPropertiesBody.create().setBirthdate(datePickerView.getSelectedDate()))
                .observeOn(Schedulers.io())
                .flatMap(body -> ApiProvider.getFishbowlAPI().validateUserProperties(body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The dialog is only touched while the fragment is still attached to its host.
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(response -> birthdayListener.onBirthdaySelected(datePickerView.getSelectedDate()), throwable -> {
                    Logger.e(throwable);
                    // The error text is fixed in code rather than taken from the response or a
                    // string resource.
                    showError("The date entered is not valid");
                    // the failed stream is finished, so listen for clicks again
                    submitBirthdate();
                    // The error handler dismisses the dialog itself as well, because doFinally
                    // runs only after this handler returns.
                    if (isAdded()) {
                        progressDialog.dismiss();
                    }
                });
        disposables.add(disposable);
    }

    private void observeDatePicker() {
        // Every date the picker emits is shown in the label in the pattern "MMMM d, yyyy", for
        // example "March 4, 1990". The subtitle also returns to the privacy note, which hides an
        // earlier error.
        Disposable disposable = datePickerView.getDateObservable()
                .subscribe(timestamp -> {
                    currentDate.setText(timestamp.formatWith("MMMM d, yyyy"));
                    showPrivacyNote();
                });
        disposables.add(disposable);
    }

    public void setBirthdayListener(BirthdayListener birthdayListener) {
        this.birthdayListener = birthdayListener;
    }

    /**
     * The host's callback for a birthday the backend has accepted.
     */
    public interface BirthdayListener {
        void onBirthdaySelected(AppDate timestamp);
    }
}
