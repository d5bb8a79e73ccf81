/*
 * Binds the fragment_member_requests layout to typed fields under a ConstraintLayout root. It
 * covers two AppCompatButton controls in a linear container, a count text, an
 * OrientationAwareRecyclerView, the SwipeRefreshLayout from ui.customviews, and a SearchView
 * inside a RelativeLayout. inflate builds the hierarchy and calls bind, which resolves all eight
 * children by id and then builds the holder through the private constructor. A failure names the
 * first missing id, so a layout edit that drops or renames a view surfaces at bind time rather
 * than as a later null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout;
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class MemberRequestsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton acceptAllRequestsBtn;

    @NonNull
    public final AppCompatButton dismissAllRequestsBtn;

    @NonNull
    public final LinearLayout requestControlsLl;

    @NonNull
    public final TextView requestsNumberTv;

    @NonNull
    public final OrientationAwareRecyclerView requestsRv;

    /**
     * requestsSrl is the SwipeRefreshLayout from ui.customviews, not the androidx class of the
     * same simple name, so its API is whatever that class defines.
     */
    @NonNull
    public final SwipeRefreshLayout requestsSrl;

    /**
     * searchView is the appcompat SearchView, not android.widget.SearchView.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RelativeLayout searchViewContainerRl;

    private MemberRequestsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton acceptAllRequestsBtn,
            @NonNull AppCompatButton dismissAllRequestsBtn, @NonNull LinearLayout requestControlsLl,
            @NonNull TextView requestsNumberTv,
            @NonNull OrientationAwareRecyclerView requestsRv,
            @NonNull SwipeRefreshLayout requestsSrl, @NonNull SearchView searchView,
            @NonNull RelativeLayout searchViewContainerRl) {
        this.rootView = rootView;
        this.acceptAllRequestsBtn = acceptAllRequestsBtn;
        this.dismissAllRequestsBtn = dismissAllRequestsBtn;
        this.requestControlsLl = requestControlsLl;
        this.requestsNumberTv = requestsNumberTv;
        this.requestsRv = requestsRv;
        this.requestsSrl = requestsSrl;
        this.searchView = searchView;
        this.searchViewContainerRl = searchViewContainerRl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberRequestsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // When parent is null, the root's layout_ attributes have nothing to resolve against and
        // are not applied; when attachToParent is true, addView is called on parent, so it must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_member_requests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberRequestsBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        missingId: {
            id = R.id.accept_all_requests_btn;
            AppCompatButton acceptAllRequestsBtn = ViewBindings.findChildViewById(rootView, id);
            if (acceptAllRequestsBtn == null) {
                break missingId;
            }

            id = R.id.dismiss_all_requests_btn;
            AppCompatButton dismissAllRequestsBtn = ViewBindings.findChildViewById(rootView, id);
            if (dismissAllRequestsBtn == null) {
                break missingId;
            }

            id = R.id.request_controls_ll;
            LinearLayout requestControlsLl = ViewBindings.findChildViewById(rootView, id);
            if (requestControlsLl == null) {
                break missingId;
            }

            id = R.id.requests_number_tv;
            TextView requestsNumberTv = ViewBindings.findChildViewById(rootView, id);
            if (requestsNumberTv == null) {
                break missingId;
            }

            id = R.id.requests_rv;
            OrientationAwareRecyclerView requestsRv = ViewBindings.findChildViewById(rootView, id);
            if (requestsRv == null) {
                break missingId;
            }

            id = R.id.requests_srl;
            SwipeRefreshLayout requestsSrl = ViewBindings.findChildViewById(rootView, id);
            if (requestsSrl == null) {
                break missingId;
            }

            // This id is R.id.searchView in camelCase, unlike the snake_case ids around it;
            // renaming it in the layout means changing this reference too.
            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.search_view_container_rl;
            RelativeLayout searchViewContainerRl = ViewBindings.findChildViewById(rootView, id);
            if (searchViewContainerRl == null) {
                break missingId;
            }

            // Argument order must match the constructor; two parameters are AppCompatButtons, so
            // swapping them would compile but put each button in the other's field.
            return new MemberRequestsBinding((ConstraintLayout) rootView, acceptAllRequestsBtn,
                    dismissAllRequestsBtn, requestControlsLl, requestsNumberTv, requestsRv,
                    requestsSrl, searchView, searchViewContainerRl);
        }
        // If the list exists but requests_srl does not, id is R.id.requests_srl here and the
        // message ends with id/requests_srl.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
