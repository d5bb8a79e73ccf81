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
import com.vallevia.fishbowl.callbacks.ApiCallbackBuilder;
import app.api.ApiProvider;
import com.vallevia.fishbowl.model.AvailableResponse;
import com.vallevia.fishbowl.utils.AppUtils;

import io.reactivex.disposables.Disposable;

/**
 * Edits the name, photo and visibility held in bowlData. setBowlData must be called before the
 * view is created, because onCreateView reads bowlData without a null check.
 */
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
	private BowlCreationData bowlData;
	/**
	 * This is subscribed in onResume and disposed in onPause, so bowlData.name is only updated
	 * while the fragment is resumed.
	 */
	private Disposable nameSubscription;

	private void fillBowlName() {
		// Only a non-empty stored name is written back into the field, and it is trimmed first.
		if(bowlData != null && !TextUtils.isEmpty(bowlData.name))
			bowlNameEditText.setText(bowlData.name.trim());
	}

	private void loadPhotoPlaceholder() {
		bowlData.loadPhoto(bowlPhotoImageView);
	}

	private void refreshViews() {
		updateTypeLabel();
		updateDescription();
		fillBowlName();
	}

	private void setupVisibilitySwitch() {
		// Switching between public and private rewrites the label, the description and the name
		// field.
		bowlTypeSwitch.setOnCheckedChangeListener((button, checked) -> {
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
				// The length check keeps charAt(0) from running on an empty field.
				boolean firstLetterIsLowerCase = newString.length() >= 1
						&& Character.isLowerCase(newString.charAt(0));
				if(firstLetterIsLowerCase) {
					// setText re-enters this watcher. The recursion ends once the first character
					// is no longer lower-case.
					bowlNameEditText.setText(AppUtils.capitalize(bowlNameEditText.getText().toString()));
					restoreSelection();
				}
			}

			private void restoreSelection() {
				cursorPosition = Math.min(cursorPosition, bowlNameEditText.getText().length());
				bowlNameEditText.setSelection(cursorPosition, cursorPosition);
			}
		};
	}

	private void checkBowlNameAvailability(String name) {
		ApiCallbackBuilder<AvailableResponse> builder = new ApiCallbackBuilder<>();
		builder.observe(ApiProvider.getFishbowlAPI().checkBowlNameAvailable(name));
		builder.onResponse(response -> {
			// Visibility is derived from isPublic only here, after the server accepts the name.
			if(response.getAvailable()) {
				bowlData.visibility = bowlData.isPublic ? BowlVisibility.PUBLIC
						: BowlVisibility.PRIVATE;
				listener.onNameAccepted();
			} else showErrorDialog(getContext().getString(R.string.another_bowl_isalready_using_this_name));
			return null;
		});
	}

	@OnClick(R.id.addPhotoButton)
	public void onPhotoButtonTap() {
		listener.onPhotoRequested();
	}

	private void showErrorDialog(String messege) {
		e.a.a.f_2.d_2 builder = new e.a.a.f_2.d_2(getContext());

		builder.F(getString(R.string.bowl_name));
		builder.g(messege);
		builder.H(e.a.a.e_2.CENTER);
		builder.i(e.a.a.e_2.CENTER);
		builder.A(getString(R.string.OK));
		builder.C();
	}

	private void updateDescription() {
		// Types without the visibility checkbox always show the invited-only text, whatever
		// isPublic holds.
		if(!bowlData.bowlType.shouldShowVisibilityCheckbox)
			descriptionTextView.setText(getString(R.string.only_invited_members_can_find_the_bowl));
		else descriptionTextView.setText(getString(bowlData.isPublic
															   ? R.string.other_professional_can_search
															   : R.string.this_bowl_can_not_be_listed));
	}

	private void updateTypeLabel() {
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

		// refreshViews is called directly because setChecked below fires the switch listener only
		// when the checked state actually changes.
		refreshViews();
		loadPhotoPlaceholder();
		// The watcher is attached after the first fill of the name field, so that fill is not run
		// through it.
		bowlNameEditText.addTextChangedListener(createNameWatcher());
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
				// The keyboard is hidden before navigating back.
				AppUtils.hideKeyboard(bowlNameEditText);
				super.onOptionsItemSelected(item);
				break;
			case R.id.create_menu:
				// The name checked is the trimmed value stored by the onResume subscription, not
				// the raw text in the field.
				if(TextUtils.isEmpty(bowlData.name))
					showErrorDialog(getString(R.string.please_enter_bowl_name));
				else checkBowlNameAvailability(bowlData.name);
				// Returning true consumes the create item so it is not handed on to super.
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This disposes the subscription made in onResume, keeping the two in step.
		if(nameSubscription != null) nameSubscription.dispose();
	}

	@Override
	public void onResume() {
		super.onResume();
		nameSubscription = e.h.a.e.a.a(bowlNameEditText)
									.U(e.h.a.e.d_2::a)
									.J(editable -> !TextUtils.isEmpty(editable))
									.U(CharSequence::toString)
									.e0(s -> bowlData.name = s.trim());
	}

	public interface SetUpBowlListener {
		void onPhotoRequested();

		void onNameAccepted();
	}
}
