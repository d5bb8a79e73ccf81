/*
 * Wraps the fragment_company_hub layout and holds typed references to its list, its swipe-refresh
 * layout, its included empty-state view and its compose scroll button. inflate builds the view
 * tree and hands it to bind. bind looks up each child by id in a fixed order and builds the holder
 * only once every lookup succeeds. Otherwise it throws, naming the first id it could not find.
 * getRoot returns the RelativeLayout at the top of the tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;

/**
 * Instances are created only through bind, so every public field is non-null once an object
 * exists.
 */
public final class CompanyHubBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView companyHubList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The included empty-state layout is kept as its own binding object, not as the raw view found
     * by id.
     */
    @NonNull
    public final EmptyStateBinding emptyContainer;

    @NonNull
    public final ComposeView scrollButton;

    private CompanyHubBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView companyHubList, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull EmptyStateBinding emptyContainer, @NonNull ComposeView scrollButton) {
        this.rootView = rootView;
        this.companyHubList = companyHubList;
        this.swipeRefresh = swipeRefresh;
        this.emptyContainer = emptyContainer;
        this.scrollButton = scrollButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompanyHubBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params for
        // root from parent, while the check below decides whether to attach it.
        View root = inflater.inflate(R.layout.fragment_company_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompanyHubBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // A break out of this labeled block skips construction and reaches the error path, with id
        // still holding the id whose lookup failed.
        missingId: {
            id = R.id.company_hub_rv;
            RecyclerView companyHubList = ViewBindings.findChildViewById(rootView, id);
            if (companyHubList == null) {
                break missingId;
            }

            id = R.id.company_srl;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.empty_container;
            View emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }
            // This nested binding is made before scroll_button is looked up, so it is created even
            // when that later lookup fails.
            EmptyStateBinding binding_emptyContainer = EmptyStateBinding.bind(emptyContainer);

            id = R.id.scroll_button;
            ComposeView scrollButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollButton == null) {
                break missingId;
            }

            // The root is cast only after all four children are found; a root that is not a
            // RelativeLayout fails here with a ClassCastException.
            return new CompanyHubBinding((RelativeLayout) rootView, companyHubList, swipeRefresh,
                    binding_emptyContainer, scrollButton);
        }
        // getResourceName gives the package:type/entry form, so a missing company_srl is reported
        // by that name rather than by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
