/*
 * Binds a search bar view with a RelativeLayout root to a clear-input ImageView and an EditText.
 * Only bind is offered, so the view must be inflated elsewhere and passed in. bind checks both ids
 * and throws for the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView clearSearchInput;

    @NonNull
    public final EditText searchView;

    private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearSearchInput,
            @NonNull EditText searchView) {
        this.rootView = rootView;
        this.clearSearchInput = clearSearchInput;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * clear_search_input is looked up before search_view, so if both are absent, the message names
     * clear_search_input.
     */
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.clear_search_input;
            ImageView clearSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (clearSearchInput == null) {
                break missingId;
            }

            id = R.id.search_view;
            EditText searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after both lookups, so a wrong root type shows up only
            // once both children are found.
            return new SearchBarBinding((RelativeLayout) rootView, clearSearchInput, searchView);
        }
        // Reached only through a break; id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
