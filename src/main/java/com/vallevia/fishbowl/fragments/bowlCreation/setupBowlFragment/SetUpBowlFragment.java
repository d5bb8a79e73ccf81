/*
 * Handles the naming step of bowl creation: it collects a name, a public/private choice and a
 * photo request into a shared BowlCreationData. It moves on only once the server reports the name
 * as available. setBowlData needs to be called before the view is created, because onCreateView
 * reads the bowl type, visibility flag and name from it. While the fragment is resumed, a
 * text-change stream copies the trimmed field text into bowlData.name. The create menu item checks
 * that value and calls checkBowlNameAvailability, which sets visibility and calls onNameAccepted,
 * or shows a dialog when the name is taken. The switch writes isPublic and refreshes the labels.
 */
package com.vallevia.fishbowl.fragments.bowlCreation.setupBowlFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.fragments.bowlCreation.BowlCreationData;
import com.vallevia.fishbowl.fragments.bowlCreation.BowlVisibility;
import app.api.ApiProvider;
import com.vallevia.fishbowl.model.AvailableResponse;
import app.support.AndroidUtils;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import app.api.ErrorHandlingObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.GravityEnum;

public class SetUpBowlFragment
		extends Fragment {
	@BindView(R.id.bowlTypeSwitch)
	Switch bowlTypeSwitch;
	@BindView(R.id.bowlTypeTextView)
	TextView bowlTypeTextView;
	@BindView(R.id.bowlTypeDescription)
	TextView descriptionTextView;

	@BindView(R.id.editText)
	EditText bowlNameEditText;

	@BindView(R.id.hintTextView)
	TextView hintTextView;

	@BindView(R.id.addPhotoButton)
	ImageView bowlPhotoImageView;

	private SetUpBowlFragment.SetUpBowlListener listener;
	/**
	 * Shared with the caller. This fragment writes name, isPublic and visibility into it and reads
	 * bowlType.
	 */
	private BowlCreationData bowlData;
	/**
	 * Live only between onResume and onPause.
	 */
	private Disposable nameSubscription;

	private void fillBowlName() {
		// A null or empty stored name leaves the field as it is; otherwise the trimmed name
		// replaces the field's text.
		if(bowlData != null && !TextUtils.isEmpty(bowlData.name))
			bowlNameEditText.setText(bowlData.name.trim());
	}

	private void loadPhotoPlaceholder() {
		bowlData.loadPhoto(bowlPhotoImageView);
	}

	/**
	 * Both labels depend on bowlType and isPublic. fillBowlName resets the text, which runs any
	 * attached name watcher again.
	 */
	private void refreshViews() {
		updateTypeLabel();
		updateDescription();
		fillBowlName();
	}

	private void setupVisibilitySwitch() {
		bowlTypeSwitch.setOnCheckedChangeListener((button, checked) -> {
			// The toggle writes straight into the shared data, and refreshViews then re-reads it
			// for the labels.
			bowlData.isPublic = checked;
			refreshViews();
		});
	}

	private TextWatcher createNameWatcher() {
		return new TextWatcher() {

			private int cursorPosition;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				cursorPosition = bowlNameEditText.getSelectionEnd();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Keeps the first letter of the bowl name capitalized
			@Override
			public void afterTextChanged(Editable s) {
				final String newString = s.toString();
				// The length check guards charAt(0) when the field has just been cleared.
				boolean firstLetterIsLowerCase = newString.length() >= 1
						&& Character.isLowerCase(newString.charAt(0));
				if(firstLetterIsLowerCase) {
					bowlNameEditText.setText(AndroidUtils.capitalize(bowlNameEditText.getText().toString()));
					restoreSelection();
				}
			}

			private void restoreSelection() {
				// The replacement text can be shorter than the saved caret, and setSelection past
				// the end throws, so the position is clamped first.
				cursorPosition = Math.min(cursorPosition, bowlNameEditText.getText().length());
				bowlNameEditText.setSelection(cursorPosition, cursorPosition);
			}
		};
	}

	private void checkBowlNameAvailability(String name) {
		ApiProvider.getFishbowlAPI().checkBowlNameAvailable(name)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorHandlingObserver<AvailableResponse>(response -> {
			if(response.getAvailable()) {
				// Visibility is derived only here, from isPublic at the moment the name is
				// accepted. For example, with the switch on it becomes PUBLIC.
				bowlData.visibility = bowlData.isPublic ? BowlVisibility.PUBLIC
						: BowlVisibility.PRIVATE;
				listener.onNameAccepted();
			} else showErrorDialog(getContext().getString(R.string.another_bowl_isalready_using_this_name));
			return null;
		}, null, null, true));
	}

	@OnClick(R.id.addPhotoButton)
	public void onPhotoButtonTap() {
		listener.onPhotoRequested();
	}

	private void showErrorDialog(String messege) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

		builder.title(getString(R.string.bowl_name));
		builder.content(messege);
		builder.titleGravity(GravityEnum.CENTER);
		builder.contentGravity(GravityEnum.CENTER);
		builder.positiveText(getString(R.string.OK));
		builder.show();
	}

	private void updateDescription() {
		// Bowl types without the visibility checkbox get the invite-only text whatever isPublic
		// holds. Otherwise the text follows the switch.
		if(!bowlData.bowlType.shouldShowVisibilityCheckbox)
			descriptionTextView.setText(getString(R.string.only_invited_members_can_find_the_bowl));
		else descriptionTextView.setText(getString(bowlData.isPublic
															   ? R.string.other_professional_can_search
															   : R.string.this_bowl_can_not_be_listed));
	}

	private void updateTypeLabel() {
		// The label follows the same split as updateDescription: it is fixed for types without the
		// checkbox and describes the directory option for the rest.
		if(!bowlData.bowlType.shouldShowVisibilityCheckbox)
			bowlTypeTextView.setText(getString(R.string.this_is_a_private_bowl));
		else bowlTypeTextView.setText(getString(R.string.include_in_undustry_directory));
	}

	public void setListener(SetUpBowlFragment.SetUpBowlListener listener) {
		this.listener = listener;
	}

	public void setBowlData(BowlCreationData bowlData) {
		this.bowlData = bowlData;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.create_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_set_up_bowl, container, false);
		ButterKnife.bind(this, view);
		setHasOptionsMenu(true);
		setupVisibilitySwitch();

		refreshViews();
		loadPhotoPlaceholder();
		// The watcher is added after the first refreshViews, so the initial fill is not
		// capitalized by it. Later fills from switch toggles do pass through it.
		bowlNameEditText.addTextChangedListener(createNameWatcher());
		// The switch listener is already installed, so if this changes the checked state, it
		// writes the same isPublic back and refreshes the labels.
		bowlTypeSwitch.setChecked(bowlData.isPublic);
		hintTextView.setText(bowlData.bowlType.nameHint);
		if(!bowlData.bowlType.shouldShowVisibilityCheckbox)
			bowlTypeSwitch.setVisibility(View.GONE);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				// The keyboard is hidden before the up action is handed to the default handling.
				AndroidUtils.hideKeyboard(bowlNameEditText);
				super.onOptionsItemSelected(item);
				break;
			case R.id.create_menu:
				// bowlData.name holds the trimmed text, so whitespace-only input counts as empty
				// here, as does a name that was never set.
				if(TextUtils.isEmpty(bowlData.name))
					showErrorDialog(getString(R.string.please_enter_bowl_name));
				else checkBowlNameAvailability(bowlData.name);
				// The menu event is consumed whether the dialog shows or the request starts.
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disposing here stops edits made while paused from being copied. onResume creates a fresh
		// subscription.
		if(nameSubscription != null) nameSubscription.dispose();
	}

	@Override
	public void onResume() {
		super.onResume();
		// afterTextChangeEvents emits the current text as soon as it is subscribed, so
		// bowlData.name is refreshed on every resume, not only after the next keystroke.
		nameSubscription = RxTextView.afterTextChangeEvents(bowlNameEditText)
									.map(TextViewAfterTextChangeEvent::getEditable)
									.filter(editable -> editable != null)
									.map(CharSequence::toString)
									.subscribe(s -> bowlData.name = s.trim());
	}

	public interface SetUpBowlListener {
		void onPhotoRequested();

		void onNameAccepted();
	}
}
