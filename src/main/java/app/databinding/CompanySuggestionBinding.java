/*
 * Binds the view_holder_company_suggestion layout, a ConstraintLayout with a logo image and a name
 * text, to typed fields. inflate creates the views detached, optionally adds them to parent, then
 * calls bind. bind looks up both children by id and throws if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class CompanySuggestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cshCompanyLogoIv;

    @NonNull
    public final TextView cshCompanyNameTv;

    private CompanySuggestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cshCompanyLogoIv, @NonNull TextView cshCompanyNameTv) {
        this.rootView = rootView;
        this.cshCompanyLogoIv = cshCompanyLogoIv;
        this.cshCompanyNameTv = cshCompanyNameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompanySuggestionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding by hand keeps the return value the item root rather than
        // parent; with attachToParent true, parent cannot be null.
        View root = inflater.inflate(R.layout.view_holder_company_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompanySuggestionBinding bind(@NonNull View rootView) {
        // Look up each required child; the first one missing falls through to the error below.
        int id;
        missingId: {
            id = R.id.csh_company_logo_iv;
            ImageView cshCompanyLogoIv = ViewBindings.findChildViewById(rootView, id);
            if (cshCompanyLogoIv == null) {
                break missingId;
            }

            id = R.id.csh_company_name_tv;
            TextView cshCompanyNameTv = ViewBindings.findChildViewById(rootView, id);
            if (cshCompanyNameTv == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the root must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new CompanySuggestionBinding((ConstraintLayout) rootView, cshCompanyLogoIv,
                    cshCompanyNameTv);
        }
        // id is the last one tried, so if the logo is found but the name is not, the message ends
        // with id/csh_company_name_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
