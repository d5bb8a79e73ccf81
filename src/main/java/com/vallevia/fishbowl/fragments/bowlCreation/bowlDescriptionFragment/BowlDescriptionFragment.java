/*
 * Collects an optional bowl description of up to 120 characters, sends it to the server for one
 * bowl id, and then hands control back through DescriptionListener. onViewCreated binds the views,
 * installs a text watcher and an editor-action listener, and shows the starting counter. The
 * watcher keeps the description field in step with the text box by flattening newlines and rolling
 * back edits over the limit. submitDescription sends that field. setBowlId and setListener need to
 * be called before the user can skip or submit, because both paths read those fields.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.bowlDescriptionFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vallevia.fishbowl.R;
import app.api.ApiProvider;
import com.vallevia.fishbowl.model.network.bowls.bowlAdminSettings.BowlChangeDescriptionBody;
import dialogs.ProgressDialogs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BowlDescriptionFragment
		extends Fragment {

	@BindView(R.id.descriptionEditText)
	EditText descriptionEditText;

	@BindView(R.id.charactersLeftTextView)
	TextView charactersLeftTextView;

	/**
	 * The counter's starting value, and the ceiling that fitsLimit checks on every edit.
	 */
	private static final int MAX_BOWL_DESCRIPTION = 120;

	/**
	 * The last accepted text. It is used to roll back an over-limit edit and is also the payload
	 * sent on submit. It stays null until the first accepted edit.
	 */
	private String description;
	private String bowlId;
	private DescriptionListener listener;

	private void setUpListeners() {
		descriptionEditText.addTextChangedListener(createTextWatcher());
		// Enter key or the keyboard's "done" action submits the description
		descriptionEditText.setOnEditorActionListener((v, actionId, event) -> {
			if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
				submitDescription();
			// Returning false leaves the event unconsumed, so the editor's default action handling
			// still runs after the submit starts.
			return false;
		});

	}

	private TextWatcher createTextWatcher() {
		return new TextWatcher() {
			// The caret is saved before each change so it can be put back after the programmatic
			// setText calls below, which would otherwise move it.
			private int cursorPosition;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				cursorPosition = descriptionEditText.getSelectionEnd();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Newlines are replaced with spaces; edits beyond the limit are reverted
			@Override
			public void afterTextChanged(Editable s) {
				String newDescription = s.toString();
				boolean containsCarriageReturn = newDescription.contains("\n");
				if(containsCarriageReturn)
					newDescription = newDescription.replace("\n", " ");
				// Take 119 accepted characters and a paste of "ab": the length becomes 121 and
				// remainingCharacters gives -1, so the box reverts to the previous 119 characters.
				// That setText fires this method again, and the reverted text fits and is stored.
				if(!fitsLimit(newDescription)) {
					restoreDescription();
					restoreSelection();
					return;
				}
				// setText re-enters afterTextChanged with newline-free text, which then takes the
				// else branch. The field and the counter are updated on that second pass, not
				// here.
				if(containsCarriageReturn) {
					descriptionEditText.setText(newDescription);
					restoreSelection();
				} else {
					description = newDescription;
					charactersLeftTextView.setText(String.valueOf(remainingCharacters(newDescription)));
				}
			}

			private void restoreDescription() {
				descriptionEditText.setText(description);
			}

			private int remainingCharacters(String description) {
				return MAX_BOWL_DESCRIPTION - description.length();
			}

			private boolean fitsLimit(String description) {
				return remainingCharacters(description) >= 0;
			}

			private void restoreSelection() {
				// The clamp is needed because the saved caret can lie past the end of a shorter
				// replacement text, and setSelection beyond the length throws
				// IndexOutOfBoundsException.
				cursorPosition = Math.min(cursorPosition, descriptionEditText.getText().length());
				descriptionEditText.setSelection(cursorPosition, cursorPosition);
			}
		};
	}

	@OnClick(R.id.skipButton)
	public void onSkipTap() {
		listener.onSkipped();
	}

	@SuppressLint("CheckResult")
	private void submitDescription() {
		// The dialog is shown before the request starts; doFinally dismisses it after either a
		// response or an error.
		MaterialDialog progressDialog = ProgressDialogs.create(getContext());
		progressDialog.show();
		// The request runs on the io scheduler and its result arrives on the main thread. Both the
		// success and error callbacks call onSkipped, so the flow moves on whatever the outcome.
		// The Disposable is not kept, which is why CheckResult is suppressed.
		ApiProvider.getFishbowlAPI()
				 .changeBowlDescription(bowlId,
										BowlChangeDescriptionBody.create(description))
				 .subscribeOn(Schedulers.io())
				 .observeOn(AndroidSchedulers.mainThread())
				 .doFinally(progressDialog::dismiss)
				 .subscribe(response -> listener.onSkipped(),
					 error -> listener.onSkipped());
	}

	public void setBowlId(String bowlId) {
		this.bowlId = bowlId;
	}

	public void setListener(DescriptionListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bowl_description, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		setUpListeners();
		// The counter starts at the full limit, since no text has been accepted yet.
		charactersLeftTextView.setText(String.valueOf(MAX_BOWL_DESCRIPTION));
	}

	public interface DescriptionListener {
		void onSkipped();
	}
}
