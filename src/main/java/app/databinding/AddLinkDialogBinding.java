/*
 * Maps the dialog_add_link layout onto typed references: its RelativeLayout root plus five
 * required children, the action panel, the add text, the close icon, the message input and the
 * message limit text. inflate builds the view tree, attaches it to a parent only when asked, then
 * hands it to bind. bind looks up each child by id and builds the object only when all five are
 * found. All references are final and set once, so one binding always describes one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

public final class AddLinkDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionPanel;

    @NonNull
    public final TextView addText;

    @NonNull
    public final ImageView closeComposeIcon;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final TextView messageLimitText;

    private AddLinkDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionPanel, @NonNull TextView addText,
            @NonNull ImageView closeComposeIcon, @NonNull EditText messageInput,
            @NonNull TextView messageLimitText) {
        this.rootView = rootView;
        this.actionPanel = actionPanel;
        this.addText = addText;
        this.closeComposeIcon = closeComposeIcon;
        this.messageInput = messageInput;
        this.messageLimitText = messageLimitText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater gets parent with attachToRoot false, so it can take layout parameters from
     * parent without adding the view. The explicit addView below does the attaching instead, which
     * means parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static AddLinkDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in alphabetical order of id name, and any null leaves the labeled block at once,
     * so only the first missing view is reported. For example, if action_panel_ll is found but
     * add_tv is not, id still holds add_tv when the block is left.
     */
    @NonNull
    public static AddLinkDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.action_panel_ll;
            LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
            if (actionPanel == null) {
                break missingId;
            }

            id = R.id.add_tv;
            TextView addText = ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.close_compose_iv;
            ImageView closeComposeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeComposeIcon == null) {
                break missingId;
            }

            id = R.id.message_et;
            EditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.message_limit_tv;
            TextView messageLimitText = ViewBindings.findChildViewById(rootView, id);
            if (messageLimitText == null) {
                break missingId;
            }

            // The root is cast only after every lookup has passed, so a root of another type
            // throws ClassCastException here rather than a missing-view error.
            return new AddLinkDialogBinding((RelativeLayout) rootView, actionPanel, addText,
                    closeComposeIcon, messageInput, messageLimitText);
        }
        // Reached only through a break; getResourceName turns the recorded int id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
