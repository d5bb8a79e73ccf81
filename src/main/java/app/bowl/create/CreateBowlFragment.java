/*
 * Runs the bowl name and visibility step of bowl creation, reading and writing the shared form
 * object passed in through setForm. An Rx subscription held between onResume and onPause copies
 * edits into form.imageKey, while a text watcher rewrites a lowercase first letter. The create
 * menu action submits the name. An empty name shows an error dialog, and an available one saves
 * visibility and calls NavigationListener.onSave. A taken name triggers a search for similar
 * bowls, which may open a picker sheet. setForm must be called before the view is created, since
 * onViewCreated reads form without a null check.
 */
package app.bowl.create;

import android.graphics.drawable.Drawable;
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
import android.widget.CompoundButton;

import app.api.ApiProvider;
import app.base.ConfirmEmailViewModel;
import app.bowl.ui2.BowlImageLoader;
import app.dravetra.RetryableRequest;
import app.databinding.SetUpBowlFragmentBinding;
import app.dialogs.BowlsPickerSheet;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import app.support.AndroidUtils;
import app.support.Debouncer2;
import app.ui.base.BaseFragment;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import app.util.FragmentExtKt;
import session.UserSessionManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.AvailableResponse;
import com.vallevia.fishbowl.model.BowlsListResponse;
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Implements Glide's RequestListener so the image loaded into addPhotoButton can hide the
 * add-photo hint.
 */
public class CreateBowlFragment extends BaseFragment<ConfirmEmailViewModel, app.databinding.SetUpBowlFragmentBinding> implements RequestListener<Drawable> {

    /**
     * Shared creation state: imageKey holds the bowl name, cacheEnabled the public switch, animate
     * the approval switch, callback the chosen Visibility, and bowlType decides whether the
     * visibility switch is shown.
     */
    private BowlImageLoader form;

    private NavigationListener navigationListener;

    /**
     * Created in onResume and disposed in onPause, so resuming again does not stack a second
     * subscriber.
     */
    private Disposable nameDisposable;

    /**
     * The create menu action goes through this 500 ms debouncer rather than calling submitBowl
     * directly.
     */
    private final Debouncer2 nameDebouncer = new Debouncer2(500, TimeUnit.MILLISECONDS);

    /**
     * Called only after the name proved taken, so loading stays on from checkNameAvailability
     * until onBowlsFound or onSearchError hides it.
     */
    private void searchBowlsByName(String bowlName) {
        RetryableRequest<BowlsListResponse> searchRequest = new RetryableRequest<>();
        searchRequest.submit(ApiProvider.getFishbowlAPI().searchSimilarBowls(bowlName));
        searchRequest.setOnNext(this::onBowlsFound);
        searchRequest.setOnError(this::onSearchError);
    }

    /**
     * The lambda keeps the name so the result handler can reuse it for the follow-up search.
     */
    private void checkNameAvailability(final String name) {
        showLoading(true);
        RetryableRequest<AvailableResponse> availableResponseRetryableRequest = new RetryableRequest<>();
        availableResponseRetryableRequest.submit(ApiProvider.getFishbowlAPI().checkBowlNameAvailable(name));
        availableResponseRetryableRequest.setOnNext(available -> onAvailabilityResult(name, available));
        availableResponseRetryableRequest.setOnError(this::onAvailabilityError);
    }

    private void saveVisibilityAndClose() {
        // Checked gives PUBLIC and unchecked gives PRIVATE; it is written before onSave so the
        // listener sees the final choice.
        form.callback = form.cacheEnabled ? Visibility.PUBLIC : Visibility.PRIVATE;
        navigationListener.onSave();
    }

    private TextWatcher createNameWatcher() {
        return new TextWatcher() {
            // Cursor end recorded just before each change; setText resets the cursor, so
            // clampSelection puts it back.
            private int selectionEnd;

            private void clampSelection() {
                // Taking the minimum with the new length keeps setSelection in range if the
                // replaced text is shorter than the saved position.
                selectionEnd = Math.min(selectionEnd, getBinding().editText.getText().length());
                getBinding().editText.setSelection(selectionEnd, selectionEnd);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This also runs for the setText call in afterTextChanged, so it then records the
                // cursor after the user's own edit, e.g. 1 after typing the first letter into an
                // empty field.
                selectionEnd = getBinding().editText.getSelectionEnd();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean hasText = text.length() >= 1;
                if (hasText) {
                    final char firstLetter = text.charAt(0);
                    // Only a lowercase first character triggers a rewrite; uppercase letters,
                    // digits and other characters leave the text and cursor alone, as does the
                    // nested call from setText once the first letter is no longer lowercase.
                    if (Character.isLowerCase(firstLetter)) {
                        getBinding().editText.setText(AndroidUtils.capitalize(getBinding().editText.getText().toString()));
                        clampSelection();
                    }
                }
            }
        };
    }

    private Unit onBowlsFound(BowlsListResponse response) {
        showLoading(false);

        // True when the search returned at least one bowl; a null list counts as none.
        boolean reservedDisplayName = response.getBowls() != null && response.getBowls().size() > 0;
        List<BackendBowl> availableBowls = new ArrayList<>();

        if (reservedDisplayName) {
            for (BackendBowl bowl : response.getBowls()) {
                // Keeps only bowls the session has not loaded yet. Example: three matches with two
                // already loaded leaves one, so the picker opens; if all three are loaded the list
                // is empty and the name-taken error shows instead.
                if (UserSessionManager.getInstance().findLoadedBowlById(bowl.getId()) == null) {
                    availableBowls.add(bowl);
                }
            }
        }

        if (!availableBowls.isEmpty()) {
            // The sheet is built from the whole response, not from availableBowls.
            FragmentExtKt.showInCurrentActivity(BowlsPickerSheet.Factory.newInstance(response));
        } else {
            showError(getString(R.string.another_bowl_isalready_using_this_name));
        }

        return null;
    }

    /**
     * Search failures only hide the loading indicator; no message is shown.
     */
    private Unit onSearchError(Throwable throwable, FishbowlBackendErrors fishbowlBackendErrors) {
        showLoading(false);
        return null;
    }

    private Unit onAvailabilityResult(String name, AvailableResponse availableResponse) {
        // On a free name the listener is told to save and loading is then hidden; on a taken name
        // loading stays on for the search.
        if (availableResponse.getAvailable()) {
            saveVisibilityAndClose();
            showLoading(false);
        }
        else {
            // Bowl with the same name exists, let's search if any of their bowls is selectable.
            searchBowlsByName(name);
        }
        return null;
    }

    private Unit onAvailabilityError(Throwable throwable, FishbowlBackendErrors fishbowlBackendErrors) {
        showLoading(false);
        return null;
    }

    private void onBackClicked(View view) {
        onPrimaryAction();
    }

    /**
     * Returns Unit so it can be passed to nameDebouncer.schedule as a method reference.
     */
    private Unit submitBowl() {
        // The name is read from the field on submit and stored trimmed, so deleting all text
        // leaves it empty.
        form.imageKey = getBinding().editText.getText().toString().trim();
        if (TextUtils.isEmpty(form.imageKey)) {
            showError(getString(R.string.please_enter_bowl_name));
        }
        else {
            checkNameAvailability(form.imageKey);
        }
        return null;
    }

    /**
     * Declared to throw because it serves as an Rx Predicate; dropping empty edits means
     * form.imageKey keeps the last non-empty name until submitBowl reads the field.
     */
    private static boolean isNotEmpty(Editable s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Serves as an Rx Consumer; stores the trimmed text, so "  Reef  " becomes "Reef".
     */
    private void setBowlName(String text) throws Exception {
        form.imageKey = text.trim();
    }

    /**
     * Each switch change writes form and then refreshes labels, which also sets the name field
     * again from form.imageKey.
     */
    private void onPublicToggled(CompoundButton buttonView, boolean isChecked) {
        form.cacheEnabled = isChecked;
        refreshLabels();
    }

    private void onSearchToggled(CompoundButton buttonView, boolean isAnimated) {
        form.animate = isAnimated;
        refreshLabels();
    }

    /**
     * restoreName runs last so the field shows the stored trimmed name after the labels change.
     */
    private void refreshLabels() {
        updateTitleText();
        updateVisibilityText();
        restoreName();
    }

    private void bindToggles() {
        getBinding().bowlTypeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPublicToggled(buttonView, isChecked));
        getBinding().approvalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSearchToggled(buttonView, isChecked));
    }

    /**
     * Shows a centred one-button dialog titled with the bowl name label.
     */
    private void showError(String error) {
        new MaterialDialog.Builder(getContext())
            .title(getString(R.string.bowl_name))
            .content(error)
            .titleGravity(GravityEnum.CENTER)
            .contentGravity(GravityEnum.CENTER)
            .positiveText(getString(R.string.OK))
            .show();
    }

    private void restoreName() {
        // Skips a null form and an empty name, so the field is never cleared here.
        if (form != null && !TextUtils.isEmpty(form.imageKey)) {
            getBinding().editText.setText(form.imageKey.trim());
        }
    }

    private void updateVisibilityText() {
        // Bowl types without the visibility switch always get the invited-members text, whatever
        // cacheEnabled holds.
        if (!form.bowlType.shouldShowVisibilityCheckbox) {
            getBinding().bowlTypeDescription.setText(getString(R.string.only_invited_members_can_find_the_bowl));
        } else {
            getBinding().bowlTypeDescription.setText(
                form.cacheEnabled
                    ? getString(R.string.other_professional_can_search)
                    : getString(R.string.this_bowl_can_not_be_listed));
        }
    }

    private void updateTitleText() {
        if (!form.bowlType.shouldShowVisibilityCheckbox) {
            getBinding().bowlTypeTitle.setText(getString(R.string.this_is_a_private_bowl));
        } else {
            getBinding().bowlTypeTitle.setText(getString(R.string.include_in_industry_toggle));
        }
    }

    @Override
    public ConfirmEmailViewModel createViewModel() {
        return null;
    }

    @Override
    public void onViewReady() {
        if (getBinding() != null) {
            // The click goes through onBackClicked and onPrimaryAction to
            // NavigationListener.onPrimaryAction, so navigationListener must be set first.
            getBinding().addPhotoButton.setOnClickListener(this::onBackClicked);
        }
    }

    public void bindImagePicker() {
        if (getBinding() != null) {
            // Passes this fragment as the Glide listener so onResourceReady can hide the add-photo
            // text once an image is shown.
            form.loadInto(getBinding().addPhotoButton, this);
        }
    }

    @Override
    public SetUpBowlFragmentBinding createBinding(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SetUpBowlFragmentBinding.inflate(inflater, container, false);
    }

    public void onPrimaryAction() {
        navigationListener.onPrimaryAction();
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's default path for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (getBinding() != null) {
            getBinding().addPhotoText.setVisibility(View.GONE);
        }
        // Returning false lets Glide still set the drawable on the target.
        return false;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setForm(BowlImageLoader form) {
        this.form = form;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.create_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int actionId = item.getItemId();
        switch (actionId) {
            case android.R.id.home:
                AndroidUtils.toggleSoftKeyboard(getBinding().editText);
                super.onOptionsItemSelected(item);
                break;
            case R.id.create_menu:
                // Returns true so the create action is consumed here rather than passed to the
                // superclass.
                nameDebouncer.schedule(this::submitBowl);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nameDisposable != null) {
            nameDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only non-empty edits reach setBowlName; the subscription lasts until onPause disposes
        // it.
        nameDisposable = RxTextView.afterTextChangeEvents(getBinding().editText)
            .map(TextViewAfterTextChangeEvent::getEditable)
            .filter(CreateBowlFragment::isNotEmpty)
            .map(Editable::toString)
            .subscribe(this::setBowlName);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Listeners are bound before the setChecked calls below, so a switch whose state changes
        // fires onPublicToggled or onSearchToggled and refreshes the labels again.
        bindToggles();
        // Runs before the text watcher is attached, so this first restored name does not pass
        // through the capitalizing watcher.
        refreshLabels();
        bindImagePicker();

        getBinding().editText.addTextChangedListener(createNameWatcher());
        getBinding().bowlTypeSwitch.setChecked(form.cacheEnabled);
        getBinding().hintText.setText(form.bowlType.nameHint);
        getBinding().approvalSwitch.setChecked(form.animate);

        // The switch is only hidden; it is still checked from form.cacheEnabled above.
        if (!form.bowlType.shouldShowVisibilityCheckbox) {
            getBinding().bowlTypeSwitch.setVisibility(View.GONE);
        }
    }

    public interface NavigationListener {

        /**
         * Called when the add photo button is clicked.
         */
        void onPrimaryAction();

        /**
         * Called once the entered bowl name is available.
         */
        void onSave();
    }
}
