/*
 * Wraps the dialog_email_digest layout: an icon, three buttons, three text views and a separator
 * under a FrameLayout root. inflate creates the tree and passes it to bind. bind resolves the
 * eight children by id one after another and builds the holder only when all of them are present.
 * The first absent id becomes a NullPointerException that carries the resource name. Once built,
 * the instance never changes, and getRoot returns the FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/**
 * The constructor is private and is called only from bind after every lookup has succeeded, so
 * each of the eight views is non-null.
 */
public final class DialogEmailDigestBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull
    public final ImageView companyIcon;

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatButton editButton;

    @NonNull
    public final AppCompatButton emailButton;

    @NonNull
    public final TextView emailDigestDescription;

    @NonNull
    public final TextView noRemindText;

    @NonNull
    public final TextView topicText;

    /**
     * Typed as a plain View, so any widget with the id view satisfies the lookup; no narrower type
     * is checked.
     */
    @NonNull
    public final View separator;

    private DialogEmailDigestBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView companyIcon, @NonNull AppCompatButton confirmButton,
            @NonNull AppCompatButton editButton, @NonNull AppCompatButton emailButton,
            @NonNull TextView emailDigestDescription, @NonNull TextView noRemindText,
            @NonNull TextView topicText, @NonNull View separator) {
        this.rootView = rootView;
        this.companyIcon = companyIcon;
        this.confirmButton = confirmButton;
        this.editButton = editButton;
        this.emailButton = emailButton;
        this.emailDigestDescription = emailDigestDescription;
        this.noRemindText = noRemindText;
        this.topicText = topicText;
        this.separator = separator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmailDigestBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that root, and not parent, is what
        // gets bound; parent still supplies root's layout params, and attachment happens only
        // through the addView below.
        View root = inflater.inflate(R.layout.dialog_email_digest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmailDigestBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, so the return
        // inside is reached only when all eight views exist.
        missingId: {
            id = R.id.d_ed_company_icon_iv;
            ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
            if (companyIcon == null) {
                break missingId;
            }

            id = R.id.d_ed_confirm_btn;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.d_ed_edit_btn;
            AppCompatButton editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.d_ed_email_btn;
            AppCompatButton emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.d_ed_email_digest_description_tv;
            TextView emailDigestDescription = ViewBindings.findChildViewById(rootView, id);
            if (emailDigestDescription == null) {
                break missingId;
            }

            id = R.id.d_ed_no_remind_tv;
            TextView noRemindText = ViewBindings.findChildViewById(rootView, id);
            if (noRemindText == null) {
                break missingId;
            }

            id = R.id.d_ed_topic_tv;
            TextView topicText = ViewBindings.findChildViewById(rootView, id);
            if (topicText == null) {
                break missingId;
            }

            // The separator is looked up last. If only it is absent, the seven earlier lookups
            // succeed, and the exception then names the id view.
            id = R.id.view;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all lookups succeed; a root of another type
            // throws ClassCastException here, not the missing-id error.
            return new DialogEmailDigestBinding((FrameLayout) rootView, companyIcon, confirmButton,
                    editButton, emailButton, emailDigestDescription, noRemindText, topicText,
                    separator);
        }
        // id holds the id of the lookup that failed, so for a missing d_ed_edit_btn the message
        // ends in its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
