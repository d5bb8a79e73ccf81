/*
 * Collects the user's first and last name during sign-up. The name fields start from any values
 * set through the chained setters. Each field gets a watcher that marks it activated and
 * upper-cases a lowercase first letter. The continue button and the keyboard's Enter, Next and
 * Done actions share one path: focus moves to the last name first, and the names are submitted
 * only while the last name is focused. A submit trims both names, rejects empty ones locally and
 * otherwise checks them with the server before passing the trimmed values to NameListener.
 */
package com.vallevia.fishbowl.authorization.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import app.api.ApiProvider;
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody;
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent;
import app.support.AndroidUtils;
import dialogs.ProgressDialogs;

import app.api.FishbowlApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.tracking.events.ScreenEvent;
import com.afollestad.materialdialogs.MaterialDialog;

public class FirstLastNameFragment extends Fragment {

	private MaterialDialog progressDialog;

	@BindColor(R.color.aqua2)
	int aquaColor;
	@BindColor(R.color.red)
	int errorColor;
	@BindColor(R.color.grey2)
	int greyColor;

	@BindView(R.id.firstNameEditText)
	EditText firstNameEditText;
	@BindView(R.id.lastNameEditText)
	EditText lastNameEditText;
	@BindView(R.id.userEmailTextView)
	TextView userEmailTextView;
	@BindView(R.id.continue_btn_tv)
	TextView nextTv;

	private NameListener listener;
	private FishbowlApi apiService = ApiProvider.getFishbowlAPI();
	private String firstName, lastName, email;

	// Capitalizes the first letter while keeping the cursor position
	private TextWatcher createNameWatcher(EditText field) {
		return new TextWatcher() {

			// This is the cursor end recorded before each edit, so it can be restored after
			// capitalizeText.
			private int selection;

			public void afterTextChanged(Editable s) {
				String text = s.toString();
				boolean isActivated = text.length() >= 1;
				// A field is activated whenever it holds at least one character and deactivated
				// when it is empty.
				field.setActivated(isActivated);

				if (isActivated) {
					char firstLetter = text.charAt(0);
					if (Character.isLowerCase(firstLetter)) {
						// setText re-enters this watcher. The nested pass capitalises again only
						// if the first character is still lowercase, and setText moves the cursor,
						// so the saved selection is put back afterwards.
						capitalizeText(field);
						restoreSelection();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				selection = field.getSelectionEnd();
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			private void restoreSelection() {
				// The saved position is clamped to the new length. For example, a saved position
				// of 6 on a 5-character text gives 5, which keeps setSelection in range.
				selection = Math.min(selection, field.getText().length());
				field.setSelection(selection, selection);
			}
		};
	}

	private void capitalizeText(EditText field) {
		field.setText(AndroidUtils.capitalize(field.getText().toString()));
	}

	private void showNameError() {
		String reason = getString(R.string.please_provide_your_first_and_last_name);

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.title(reason);
		builder.positiveText(getString(R.string.OK));
		builder.show();
	}

	private TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
		// A hardware Enter key or the Next or Done IME action all go through the same path as the
		// continue button.
		if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
			onContinueClick();
		}
		// Returning false leaves the event unconsumed, so the keyboard's default action for it
		// also runs.
		return false;
	};

	private void focusFirstName() {
		firstNameEditText.requestFocus();
		firstNameEditText.postDelayed(() -> {
			AndroidUtils.showSoftKeyboardCompat(firstNameEditText);
		}, 100);
	}

	private void submitName() {
		ValidateUserPropertiesBody userPropertiesBody = new ValidateUserPropertiesBody();
		// Only the trimmed text is checked and sent. For example, "  " trims to "" and is rejected
		// before any request is made.
		userPropertiesBody.firstName = firstNameEditText.getText().toString().trim();
		userPropertiesBody.lastName = lastNameEditText.getText().toString().trim();

		if (TextUtils.isEmpty(userPropertiesBody.firstName) || TextUtils.isEmpty(userPropertiesBody.lastName)) {
			showNameError();
		} else {
			progressDialog.show();
			apiService.validateUserProperties(userPropertiesBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(serverResponse -> {
					if (isAdded()) {
						progressDialog.dismiss();
					}

					// The trimmed values that were sent to the server go to the listener.
					listener.onNameEntered(userPropertiesBody.firstName, userPropertiesBody.lastName);
					}, throwable -> {
					if (isAdded()) {
						progressDialog.dismiss();
					}
					// A server failure shows the same "first and last name" dialog as empty input.
					showNameError();
					});
		}
	}

	public FirstLastNameFragment setListener(NameListener listener) {
		this.listener = listener;
		return this;
	}


	/**
	 * These setters return this so they can be chained. Values must be set before onCreateView to
	 * prefill the fields and show the email.
	 */
	public FirstLastNameFragment setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public FirstLastNameFragment setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}


	public FirstLastNameFragment setEmail(String email) {
		this.email = email;
		return this;
	}

	@OnClick(R.id.continue_btn_tv)
	public void onContinueClick() {
		// When the last name field is not focused, a press only moves focus to it and puts the
		// cursor at the end of its text. A second press then submits.
		if (!lastNameEditText.isFocused()) {
			lastNameEditText.setFocusable(true);
			lastNameEditText.setFocusableInTouchMode(true);
			lastNameEditText.requestFocus();
			lastNameEditText.setSelection(lastNameEditText.getText().length());
		} else {
			submitName();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstatnceState) {
		View v = inflater.inflate(R.layout.fragment_firstname_lastname_input, container, false);
		ButterKnife.bind(this, v);
		if (!TextUtils.isEmpty(firstName)) {
			firstNameEditText.setText(firstName);
		}
		if (!TextUtils.isEmpty(lastName)) {
			lastNameEditText.setText(lastName);
		}

		firstNameEditText.addTextChangedListener(createNameWatcher(firstNameEditText));
		firstNameEditText.setOnEditorActionListener(editorActionListener);
		lastNameEditText.addTextChangedListener(createNameWatcher(lastNameEditText));
		lastNameEditText.setOnEditorActionListener(editorActionListener);
		userEmailTextView.setText(email);
		// The progress dialog exists only after the view is created, so submitName must not run
		// before that.
		progressDialog = ProgressDialogs.create(getContext());
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first name field takes focus on each resume, and the keyboard is shown 100 ms later.
		focusFirstName();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ScreenEvent.Companion.forScreen(AnalyticsEvent.FIRST_LAST_NAME_INPUT, null).track();
	}

	public interface NameListener {
		void onNameEntered(String firstName, String lastName);
	}
}
